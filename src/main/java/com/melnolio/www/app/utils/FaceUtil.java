package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The 72 chat emoticons. Entry i of txtList is the text code of the face drawn by the drawable
 * face(i+1) (face1 ... face72, the pictures of the chat face panel). getExpressionString replaces
 * each known code in a text with its picture.
 */
public class FaceUtil {

    public static final List<String> txtList = Arrays.asList(
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]",
            "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[愉快]", "[白眼]", "[傲慢]",
            "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[悠闲]", "[奋斗]", "[咒骂]",
            "[疑问]", "[嘘]", "[晕]", "[疯了]", "[衰]", "[骷髅]", "[敲打]", "[再见]",
            "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]",
            "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]", "[菜刀]",
            "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]", "[咖啡]", "[饭]", "[猪头]", "[玫瑰]",
            "[凋谢]", "[嘴唇]", "[爱心]", "[心碎]", "[蛋糕]", "[闪电]", "[炸弹]", "[刀]");

    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * content with each face code drawn as its picture, scaled to the text height. Codes without a
     * picture stay as text.
     */
    public static SpannableString getExpressionString(Context context, String content) {
        String text = content == null ? "" : content;
        SpannableString ss = new SpannableString(text);
        Matcher m = FACE.matcher(text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (m.find()) {
            int index = txtList.indexOf(m.group());
            if (index < 0) {
                continue;
            }
            int resId = context.getResources().getIdentifier("face" + (index + 1), "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable d = ContextCompat.getDrawable(context, resId);
            if (d == null) {
                continue;
            }
            d.setBounds(0, 0, size, size);
            ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
