/*
 * Turns a card style response into a detached business-card view, and offers helpers that render a
 * view into a bitmap and cut a bitmap into a rounded rectangle with an optional border.
 * buildCardShowStyle picks one of six layouts from the response type, fills the photo, background
 * and text fields from the response data, and applies the optional hex font colour; types 5 and 6
 * add their own tweaks. Because the returned view has no parent and no size, convertViewToBitmap
 * measures and lays a view out itself before reading its drawing cache. getRoundBitmapByShader
 * takes any source bitmap and returns a new one of the requested size.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.card_showStyleResponse;
import com.melnolio.www.app.view.TextViewVertical;

import me.jessyan.art.utils.ArtUtils;

public class CardShowStyleUtils {


    /**
     * Returns the filled card view for types 1 to 6 and null for any other type. Any exception
     * outside the colour blocks, for example from a null response or a null getData(), is caught
     * by the outer handler and also yields null, so callers must handle a null view.
     */
    public static View buildCardShowStyle(Context mContext, card_showStyleResponse Response) {

        try {
            // Each case repeats the same steps on its own layout: inflate, look up views by id,
            // load the background and the photo, set the texts, then colour them; only the ids,
            // the photo shaping and the extra styling differ between cases.
            switch (Response.getType()) {
                case 1:
                    // Inflating with a null parent gives a detached view whose root layout
                    // parameters from the XML are not applied, and it has no size until it is
                    // measured.
                    View mInflatecard_style_1 = LayoutInflater.from(mContext).inflate(R.layout.card_style_1, null);
                    ImageView imageView = mInflatecard_style_1.findViewById(R.id.image);
                    ImageView rootBg = mInflatecard_style_1.findViewById(R.id.rootBg);
                    TextView name = mInflatecard_style_1.findViewById(R.id.name);
                    TextView position = mInflatecard_style_1.findViewById(R.id.position);
                    TextView phone = mInflatecard_style_1.findViewById(R.id.phone);
                    TextView adress = mInflatecard_style_1.findViewById(R.id.adress);
                    TextView adress2 = mInflatecard_style_1.findViewById(R.id.adress2);

                    // The background from getBgimg() is centre-cropped into rootBg with
                    // fill_info_header as placeholder; every case loads it the same way.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg).build());
                    // In this style the photo is centre-cropped but, unlike types 2, 3, 4 and 6,
                    // not cropped to a circle.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(imageView).build());
                    // The five text fields take name, position, phone, company name and address in
                    // that order, so the view with id adress shows the company and adress2 shows
                    // the street address.
                    name.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    phone.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPhone()));
                    adress.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    adress2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    // The colour block has its own try so that a bad colour string only skips the
                    // colour calls; the texts set above stay and the view is still returned.
                    try {
                        // The font colour is stored without the leading '#': "333333" becomes
                        // "#333333" and "80FF0000" becomes "#80FF0000". A value Color.parseColor
                        // cannot read throws IllegalArgumentException at the first call, so no
                        // field is recoloured; an empty value keeps the layout's colours.
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            phone.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_1;
                case 2:
                    View mInflatecard_style_2 = LayoutInflater.from(mContext).inflate(R.layout.card_style_2, null);
                    ImageView imageView2 = mInflatecard_style_2.findViewById(R.id.image);
                    ImageView rootBg2 = mInflatecard_style_2.findViewById(R.id.rootBg);
                    TextView name2 = mInflatecard_style_2.findViewById(R.id.name);
                    TextView position2 = mInflatecard_style_2.findViewById(R.id.position);
                    TextView phone2 = mInflatecard_style_2.findViewById(R.id.phone);
                    TextView adress_2 = mInflatecard_style_2.findViewById(R.id.adress);
                    TextView adress2_2 = mInflatecard_style_2.findViewById(R.id.adress2);

                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg2).build());
                    // From type 2 on, except type 5, the photo is centre-cropped and also cropped
                    // to a circle.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).isCenterCrop(true).isCircle(true).placeholder(R.drawable.fill_info_header).imageView(imageView2).build());
                    name2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    phone2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPhone()));
                    adress_2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    adress2_2.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    try {
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            phone2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress_2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress2_2.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_2;
                case 3:
                    View mInflatecard_style_3 = LayoutInflater.from(mContext).inflate(R.layout.card_style_3, null);
                    ImageView imageView3 = mInflatecard_style_3.findViewById(R.id.image);
                    ImageView rootBg3 = mInflatecard_style_3.findViewById(R.id.rootBg);
                    TextView name3 = mInflatecard_style_3.findViewById(R.id.name);
                    TextView position3 = mInflatecard_style_3.findViewById(R.id.position);
                    TextView phone3 = mInflatecard_style_3.findViewById(R.id.phone);
                    TextView adress_3 = mInflatecard_style_3.findViewById(R.id.adress);
                    TextView adress2_3 = mInflatecard_style_3.findViewById(R.id.adress2);

                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg3).build());
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).isCenterCrop(true).isCircle(true).placeholder(R.drawable.fill_info_header).imageView(imageView3).build());
                    name3.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position3.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    phone3.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPhone()));
                    adress_3.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    adress2_3.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    try {
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name3.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position3.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            phone3.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress_3.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress2_3.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_3;
                case 4:
                    View mInflatecard_style_4 = LayoutInflater.from(mContext).inflate(R.layout.card_style_4, null);
                    ImageView imageView4 = mInflatecard_style_4.findViewById(R.id.image);
                    ImageView rootBg4 = mInflatecard_style_4.findViewById(R.id.rootBg);
                    TextView name4 = mInflatecard_style_4.findViewById(R.id.name);
                    TextView position4 = mInflatecard_style_4.findViewById(R.id.position);
                    TextView phone4 = mInflatecard_style_4.findViewById(R.id.phone);
                    TextView adress_4 = mInflatecard_style_4.findViewById(R.id.adress);
                    TextView adress2_4 = mInflatecard_style_4.findViewById(R.id.adress2);

                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg4).build());
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).isCenterCrop(true).isCircle(true).placeholder(R.drawable.fill_info_header).imageView(imageView4).build());
                    name4.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position4.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    phone4.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPhone()));
                    adress_4.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    adress2_4.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    try {
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name4.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position4.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            phone4.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress_4.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress2_4.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_4;
                case 5:
                    View mInflatecard_style_5 = LayoutInflater.from(mContext).inflate(R.layout.card_style_5, null);
                    ImageView imageView5 = mInflatecard_style_5.findViewById(R.id.image);
                    ImageView rootBg5 = mInflatecard_style_5.findViewById(R.id.rootBg);
                    TextView name5 = mInflatecard_style_5.findViewById(R.id.name);
                    // Type 5 shows the position in the custom TextViewVertical, so it is looked up
                    // with that type; bg1 is a plain View used only as a colour block.
                    TextViewVertical position5 = mInflatecard_style_5.findViewById(R.id.position);
                    TextView phone5 = mInflatecard_style_5.findViewById(R.id.phone);
                    TextView adress_5 = mInflatecard_style_5.findViewById(R.id.adress);
                    TextView adress2_5 = mInflatecard_style_5.findViewById(R.id.adress2);
                    View bg1 = mInflatecard_style_5.findViewById(R.id.bg1);

                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg5).build());
                    // Here the photo is loaded with neither centre-crop nor circle options, only
                    // the placeholder.
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).placeholder(R.drawable.fill_info_header).imageView(imageView5).build());
                    name5.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position5.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    phone5.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPhone()));
                    adress_5.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    adress2_5.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    // Gray and size 12 are defaults for the position; the order matters because
                    // the font colour block below runs afterwards and replaces this gray whenever
                    // a font colour is given.
                    position5.setTextColor(Color.parseColor("#A7A7A7"));
                    position5.setTextSize(12);
                    try {
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name5.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position5.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            phone5.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress_5.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress2_5.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // div_color, also hex without '#', paints bg1; it is parsed in a separate
                        // try so a bad font colour does not stop it, and a bad div colour does not
                        // undo the font colours.
                        if (!StringUtils.isEmpty(Response.getDiv_color())) {
                            bg1.setBackgroundColor(Color.parseColor("#" + Response.getDiv_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_5;
                case 6:
                    View mInflatecard_style_6 = LayoutInflater.from(mContext).inflate(R.layout.card_style_6, null);
                    // Type 6 uses a layout with different ids (imageView, tv_name, tv_position,
                    // tv_company, tv_address) and has no phone field, so getPhone() is never shown
                    // in this style.
                    ImageView imageView6 = mInflatecard_style_6.findViewById(R.id.imageView);
                    ImageView rootBg6 = mInflatecard_style_6.findViewById(R.id.rootBg);
                    TextView name6 = mInflatecard_style_6.findViewById(R.id.tv_name);
                    TextView position6 = mInflatecard_style_6.findViewById(R.id.tv_position);
                    TextView adress_6 = mInflatecard_style_6.findViewById(R.id.tv_company);
                    TextView adress2_6 = mInflatecard_style_6.findViewById(R.id.tv_address);

                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getBgimg()).isCenterCrop(true).placeholder(R.drawable.fill_info_header).imageView(rootBg6).build());
                    ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(Response.getData().getImg()).isCenterCrop(true).isCircle(true).placeholder(R.drawable.fill_info_header).imageView(imageView6).build());
                    name6.setText(StringPrintUtilsKt.printNoNull(Response.getData().getName()));
                    position6.setText(StringPrintUtilsKt.printNoNull(Response.getData().getPosition()));
                    adress2_6.setText(StringPrintUtilsKt.printNoNull(Response.getData().getAddress()));
                    // The company text gets a " | " separator only when both position and company
                    // are non-empty: position P and company C give " | C". If either one is empty
                    // the company is shown on its own.
                    if (TextUtils.isEmpty(Response.getData().getPosition()) || TextUtils.isEmpty(Response.getData().getCompany_name())) {
                        adress_6.setText(StringPrintUtilsKt.printNoNull(Response.getData().getCompany_name()));
                    } else {
                        adress_6.setText(" | "+Response.getData().getCompany_name());
                    }
                    try {
                        // Only name, position and company get the font colour in this style; the
                        // address keeps the colour from the layout.
                        if (!StringUtils.isEmpty(Response.getFont_color())) {
                            name6.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            position6.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                            adress_6.setTextColor(Color.parseColor("#" + Response.getFont_color()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mInflatecard_style_6;
            }
        } catch (Exception e) {
            // Errors are only printed, and control falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * view转换bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {

        // UNSPECIFIED specs with size 0 let the view measure to the size its content asks for, not
        // to any parent's limits.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Layout at the origin with the measured size is needed because a detached view otherwise
        // keeps width and height 0 and there would be nothing to draw into the cache.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The result is the view's own drawing cache, not a copy, so it belongs to the view; it
        // can be null when the measured size is zero or too large for the cache.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * @param originView   设置图片
     * @param pixelW      图片的宽
     * @param pixelH      图片的高
     * @param pixelR      图片的圆角半径
     * @param strokeWidth 描边宽度
     * @return bitmap
     * @Title: getRoundBitmapByShader
     * @Description: 通过 BitmapShader 裁剪圆角矩形图片
     */
    public static Bitmap getRoundBitmapByShader(Bitmap originView, int pixelW, int pixelH, int pixelR, int strokeWidth) {

        // A null source gives null rather than an empty bitmap.
        if (originView == null) {
            return null;
        }

        // The two scales stretch the whole source onto the target independently per axis, so
        // aspect ratio is not kept: a 200×100 source for a 100×100 target gives scaleWidth 0.5 and
        // scaleHeight 1.0, squashing it horizontally.
        int height = originView.getHeight();
        // 将原图缩放到需要的大小
        float scaleWidth = (float) pixelW / (float) originView.getWidth();
        float scaleHeight = (float) pixelH / (float) height;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);

        // The output is a new ARGB_8888 bitmap of exactly pixelW × pixelH; pixels outside the
        // rounded rectangle stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(pixelW, pixelH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 创建着色器
        BitmapShader bitmapShader = new BitmapShader(originView, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // 给着色器配置matrix
        bitmapShader.setLocalMatrix(matrix);

        // The shader paints the scaled source wherever this paint draws, and CLAMP repeats edge
        // pixels past the source. The rounded rectangle drawn next is inset by strokeWidth on
        // every side: for 100×100 and strokeWidth 2 it spans 2 to 98, so a 2 px ring of the scaled
        // image is left out.
        paint.setShader(bitmapShader);// 给画笔设置着色器
        // new RectF(left, top, right, bottom)
        RectF rectF = new RectF(strokeWidth, strokeWidth, pixelW - strokeWidth, pixelH - strokeWidth);
        // drawRoundRect(rect, rx, ry, paint); rx:圆角的水平半径 x, ry:圆角的垂直半径 y
        canvas.drawRoundRect(rectF, pixelR, pixelR, paint);
        // The border is traced on the same rectangle, and a stroke is centred on its path, so a
        // width-2 border covers 1 to 3 px from the edge, half over the image and half in the
        // transparent margin. With strokeWidth 0 no border is drawn.
        if (strokeWidth > 0) {
            final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The border colour is a fixed opaque light gray, whatever the image is.
            borderPaint.setColor(Color.parseColor("#ffd8d8d8"));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rectF, pixelR, pixelR, borderPaint);
        }
        return bitmap;
    }
}
