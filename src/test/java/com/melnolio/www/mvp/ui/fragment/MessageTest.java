/*
 * Robolectric tests for the 消息 tab, the chat screens, the speech-script library and the
 * welcome-text screen, run against the backend that repo() and a websocket reach. A Peer plays
 * another account's device: peer() signs that account up and connects it, and say() looks up the
 * recipient's user id, sends a chatMessage frame, then blocks until the recipient's unread count
 * on the server changes. Because of that block, each test can wait on the UI right after a send.
 * signUp switches the session, so each test signs up its peers first and the account whose screens
 * it opens last. badge, mine, open and im find views, reselect a script group, start a 我的 helper
 * screen, or fetch IM credentials for the other tests.
 */
package com.melnolio.www.mvp.ui.fragment;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static com.melnolio.www.mvp.ui.fragment.MarketTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Switch;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.message.MPSUtils;
import com.melnolio.www.app.net.response.ImgenResponse;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.api.Api;
import com.melnolio.www.mvp.ui.activity.ChatActivity;
import com.melnolio.www.mvp.ui.activity.ChatMessageActivity;
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity;
import com.melnolio.www.mvp.ui.activity.EditorialMaterialsActivity;
import com.melnolio.www.mvp.ui.activity.GoodsListChooseActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.MyIMListActivity;
import com.melnolio.www.mvp.ui.activity.SpeechEditActivity;
import com.melnolio.www.mvp.ui.activity.SpeechMgtActivity;
import com.melnolio.www.mvp.ui.activity.WelcomeLanguageSetActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;


import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 消息 tab and the IM, speech scripts and the welcome text. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppRun {

    @Test
    public void aConversationOfTheTabOpensInItsChatAndTakesAReply() throws Exception {
        // Both peers sign up and connect before the local account, so the signUp on the next line
        // leaves the session on the account the 消息 tab opens for.
        Peer peer = peer("im-peer-1", "周一"), other = peer("im-peer-3", "吴五");
        signUp("im-me-1", "郑二");
        // say returns only after the server's unread count for im-me-1 has moved, so the
        // conversation already exists when the tab first loads.
        peer.say("im-me-1", "你好，在吗");
        MainActivity main = mainScreen("消息");
        View list = page(main, MessageNewImFragment.class).requireView();
        waitFor(() -> withText(list, "你好，在吗") != null);
        tap(list, "周一");
        ChatMessageActivity chat = next(main, ChatMessageActivity.class);
        // The chat must show the same message that brought the conversation into the list, which
        // ties the tapped row to its own conversation.
        waitFor(() -> withText(chat.getWindow().getDecorView(), "你好，在吗") != null);
        // a text from another contact shows in the list, not in this chat
        other.say("im-me-1", "明天见面聊");
        waitFor(() -> withText(list, "明天见面聊") != null);
        // This check runs just after waitFor saw the other contact's text in the list, so the chat
        // screen had the same chance to show it.
        assertNull(withText(chat.getWindow().getDecorView(), "明天见面聊"));
        // Sending while the input is still empty must be refused with the 消息不能为空 toast before any
        // text goes out.
        click(chat.findViewById(R.id.tv_send));
        assertTrue(lastToast().contains("消息不能为空"));
        ((EditText) chat.findViewById(R.id.et_text)).setText("在的，请讲");
        click(chat.findViewById(R.id.tv_send));
        // heard collects every frame the first peer's socket receives, and its toString joins them
        // all, so contains matches the reply in whichever frame carries it.
        waitFor(() -> peer.heard.toString().contains("在的，请讲"));
        waitFor(() -> withText(chat.getWindow().getDecorView(), "在的，请讲") != null);
        System.out.println(dump(chat.getWindow().getDecorView()));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View notices = page(main, MessageNoticeFragment.class).requireView();
        waitFor(() -> withText(notices, "系统升级通知") != null);
        System.out.println(dump(notices));
    }

    @Test
    public void aMessagePushedOverTheSocketCountsOnTheTabAndShowsInItsList() throws Exception {
        Peer peer = peer("im-peer-2", "冯三");
        signUp("im-me-2", "陈四");
        MainActivity main = mainScreen("消息");
        View list = page(main, MessageNewImFragment.class).requireView();
        // The push is sent only after the main screen's own socket client is open, so the text
        // reaches the screen live rather than through the first load of the list.
        waitFor(() -> main.client != null && main.client.isOpen());
        peer.say("im-me-2", "晚上一起吃饭");
        // badge walks the whole decor view for the tab label 消息 and returns the count view beside
        // it.
        TextView badge = badge(main.getWindow().getDecorView(), "消息");
        // A single say from a single peer makes the count "1". The same poll also requires the
        // text in the list, so both updates are in place together.
        waitFor(() -> "1".equals(badge.getText().toString()) && withText(list, "晚上一起吃饭") != null);
        // two emoji from the chat's face panel ("face" + code each), then text with "face" in it
        peer.say("im-me-2", "face[微笑]face[大哭] on facebook");
        // Worked example: "face[微笑]face[大哭] on facebook" shows as "[微笑][大哭] on facebook". The
        // prefix goes from each bracketed code, while the same letters inside an ordinary word are
        // kept.
        waitFor(() -> withText(list, "[微笑][大哭] on facebook") != null);
        System.out.println(dump(list));
    }

    @Test
    public void theConversationsListBeyondTheirFirstPage() throws Exception {
        Peer me = peer("im-me-pages", "韩九");
        // Each contact signs up and then gets a message from the peer, so the peer's account ends
        // with 11 separate conversations.
        for (int i = 1; i <= 11; i++) {
            signUp("im-pages-" + i, "联系人" + i);
            me.say("im-pages-" + i, "你好 " + i);
        }
        // Signing up the peer's token again makes its account the session the main screen opens
        // for.
        signUp("im-me-pages", "韩九");
        RecyclerView list = page(mainScreen("消息"), MessageNewImFragment.class).requireView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Before any scroll the adapter holds exactly 10 rows, so the 11th conversation can only
        // arrive through loading beyond the first page.
        waitFor(() -> rows.getData().size() == 10);
        answered();
        // Scrolling to the last row is what asks for the next page. answered is called on both
        // sides of the scroll so that load has finished before the count is checked.
        list.scrollToPosition(rows.getItemCount() - 1);
        answered();
        assertEquals(11, rows.getData().size());
    }

    @Test
    public void aScriptAddedToTheLibraryShowsInItsGroupAndIsEdited() throws Exception {
        signUp("speech-owner", "褚五");
        // open taps the 话术库 helper on the 我的 tab and builds the screen that the tap started.
        ActivityController<SpeechMgtActivity> mgt = open(mainScreen("我的"), SpeechMgtActivity.class, "话术库");
        View scripts = mgt.get().getWindow().getDecorView();
        // The built-in group and its built-in script must both show before anything is added.
        waitFor(() -> withText(scripts, "开场白") != null && withText(scripts, "感谢您查看我的名片，欢迎咨询") != null);
        tap(scripts, "我的话术");
        click(mgt.get().findViewById(R.id.SpeechMgtActivityLeftTextAdd));
        SpeechEditActivity add = next(mgt.get(), SpeechEditActivity.class);
        click(add.findViewById(R.id.SpeechEditActivityAdd));
        // Adding with an empty field is refused with 输入为空 and leaves the editor open.
        assertTrue(lastToast().contains("输入为空"));
        ((EditText) add.findViewById(R.id.SpeechEditActivityEdit)).setText("您好，新品已到货");
        click(add.findViewById(R.id.SpeechEditActivityAdd));
        waitFor(add::isFinishing);
        // Pausing and resuming the controller reruns the screen's resume, which reloads the list
        // with the new script.
        mgt.pause().resume();
        mine(scripts, "您好，新品已到货");
        tap(scripts, "您好，新品已到货");
        SpeechEditActivity edit = next(mgt.get(), SpeechEditActivity.class);
        // Worked number: "您好，新品已到货" is 8 characters, so the counter reads 8 against the 300 shown
        // as the limit.
        assertEquals("8/300", ((TextView) edit.findViewById(R.id.SpeechEditActivityCount)).getText().toString());
        ((EditText) edit.findViewById(R.id.SpeechEditActivityEdit)).setText("您好，新品已到货，欢迎选购");
        click(edit.findViewById(R.id.SpeechEditActivitySave));
        waitFor(() -> lastToast().contains("保存成功"));
        // Leaving the editor by back after the save toast returns to the library, whose next
        // resume shows the edited text.
        edit.onBackPressed();
        mgt.pause().resume();
        mine(scripts, "您好，新品已到货，欢迎选购");
        System.out.println(dump(scripts));
    }

    @Test
    public void theWelcomeTextAndItsSwitchAreKept() throws Exception {
        signUp("welcome-owner", "卫六");
        MainActivity main = mainScreen("我的");
        WelcomeLanguageSetActivity set = open(main, WelcomeLanguageSetActivity.class, "欢迎语").get();
        // The screen's id starts empty and is filled once its stored welcome setting has loaded,
        // so the clicks below act on loaded data.
        waitFor(() -> !set.getId().isEmpty());
        EditText text = set.findViewById(R.id.WelcomeLanguageSetActivityEt);
        // Submitting with no text is refused with 请先输入欢迎语.
        click(set.findViewById(R.id.WelcomeLanguageSetActivityUpBt));
        assertTrue(lastToast().contains("请先输入欢迎语"));
        // textReduction puts the default welcome text into the field, which the next line checks
        // word for word.
        click(set.findViewById(R.id.textReduction));
        assertEquals("您好，很高兴认识您，有什么可以帮您的吗？", text.getText().toString());
        text.setText("欢迎光临小店");
        // Switching switch3 on makes the WelcomeLanguageSetActivityShowLL section visible, and the
        // test waits for that before submitting.
        click(set.findViewById(R.id.switch3));
        waitFor(() -> set.findViewById(R.id.WelcomeLanguageSetActivityShowLL).getVisibility() == View.VISIBLE);
        click(set.findViewById(R.id.WelcomeLanguageSetActivityUpBt));
        waitFor(set::isFinishing);
        // A fresh instance is opened from the 我的 tab, so the text and the switch can only come
        // back from what the submit kept.
        WelcomeLanguageSetActivity again = open(main, WelcomeLanguageSetActivity.class, "欢迎语").get();
        waitFor(() -> "欢迎光临小店".equals(((EditText) again.findViewById(R.id.WelcomeLanguageSetActivityEt)).getText().toString()));
        assertTrue(((Switch) again.findViewById(R.id.switch3)).isChecked());
        System.out.println(dump(again.getWindow().getDecorView()));
    }

    @Test
    public void aTextFromAnotherAccountOpensMyMessagesAndItsChatSendsAReplyAScriptAndGoods() throws Exception {
        // im signs up each account in turn and returns its IM id and signature; the session is
        // left on the peer until the later signUp.
        ImgenResponse me = im("chat-me", "周八"), peer = im("chat-peer", "孙七");
        // the other account's device sends a text while this one is off
        TIMManager.getInstance().login(peer.getIm_id(), peer.getSig(), null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.getIm_id()).sendMessage(MessageInfoUtil.buildTextMessage("请问还有货吗").getTIMMessage(), null);
        // Signing up chat-me again makes it the session for the main screen, after the peer's
        // message has already been sent to its IM id.
        signUp("chat-me", "周八");
        // A goods item published for chat-me gives the goods chooser a row to pick further down.
        repo().Marketpublish_goods("", "白瓷茶杯", "景德镇白瓷", "", "江西-景德镇", "家居-灯具", "", 0, "", "[{\"price\":\"58\",\"unit\":\"只\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = mainScreen("我的");
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message sent while the account was off must raise a system notification once the
        // main screen starts.
        waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        // The stored chat count for this account's appid is 1, matching the single message that
        // was sent.
        assertEquals(1, ProjectSPUtils.getChatNumber(me.getAppid() + "").getNumber());
        // The activity is built from the notification's saved intent, just as a tap on the
        // notification would start it.
        Intent tapped = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        View list = Robolectric.buildActivity(MyIMListActivity.class, tapped).setup().get().getWindow().getDecorView();
        waitFor(() -> withText(list, "请问还有货吗") != null);
        tap(list, "请问还有货吗");
        ChatActivity chat = opened(ChatActivity.class);
        View screen = chat.getWindow().getDecorView();
        waitFor(() -> withText(screen, "请问还有货吗") != null);
        ((ChatLayout) chat.findViewById(R.id.mChatLayout)).getInputLayout().getInputText().setText("有的，欢迎下单");
        tap(screen, "发送");
        tap(screen, "+");
        // 话术库 in the + panel opens a dialog, which is read through ShadowDialog's latest dialog.
        tap(screen, "话术库");
        View scripts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> withText(scripts, "开场白") != null);
        // Tapping the 开场白 group lists its scripts, and tapping a script puts it into the input for
        // the next 发送.
        tap(scripts, "开场白");
        waitFor(() -> withText(scripts, "您好，我是您的专属顾问，有任何问题随时联系我") != null);
        tap(scripts, "您好，我是您的专属顾问，有任何问题随时联系我");
        tap(screen, "发送");
        tap(screen, "+");
        tap(screen, "商品");
        GoodsListChooseActivity goods = opened(GoodsListChooseActivity.class);
        waitFor(() -> withText(goods.getWindow().getDecorView(), "白瓷茶杯") != null);
        // Choosing the first row and confirming with btnSure sends the goods back to the chat as a
        // card.
        click(((RecyclerView) goods.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.imageChoose));
        click(goods.findViewById(R.id.btnSure));
        // Both the goods card and the script text must show in the chat before the test goes on.
        waitFor(() -> withText(screen, "白瓷茶杯") != null && withText(screen, "您好，我是您的专属顾问，有任何问题随时联系我") != null);
        System.out.println(dump(screen));
        // The editor button opens EditorialMaterialsActivity, whose title reads 编辑客户资料.
        click(chat.findViewById(R.id.ChatActivityEditor));
        assertEquals("编辑客户资料", ((TextView) opened(EditorialMaterialsActivity.class).findViewById(R.id.textTitle)).getText().toString());
        // the reply, the script and the goods wait unread in the other account's conversation
        TIMManager.getInstance().login(peer.getIm_id(), peer.getSig(), null);
        // There are 3 unread messages, one for each send: the typed reply, the script and the
        // goods.
        assertEquals(3, TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.getIm_id()).getUnreadMessageNum());
    }

    @Test
    public void aChatPeerTurnedCustomerOpensInItsDetailsAndItsMessageOpensItsChat() throws Exception {
        // A second account is registered and logged in through repo(), and its ustoken is stored
        // so the next repo calls act as that account.
        repo().loginregister("13912345678", "secret1", "8765").blockingFirst();
        SPUtils.getInstance().put("ustoken", repo().login("13912345678", "secret1").blockingFirst().getUstoken());
        repo().loginsetBaseInfo("", "钱六", "").blockingFirst();
        // The second account's IM id becomes the chat peer; then signUp switches the session to
        // customer-me.
        String peer = repo().Imgen("").blockingFirst().getIm_id();
        signUp("customer-me", "周八");
        MainActivity main = mainScreen("消息");
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(peer);
        info.setChatName("钱六");
        // The chat is started directly with a C2C ChatInfo, so no conversation has to exist
        // beforehand.
        ChatActivity.Companion.startChatActivity(main, info);
        ChatActivity chat = opened(ChatActivity.class);
        // The chat's customer info must have loaded first, since the id sent in the push below is
        // taken from it.
        waitFor(() -> chat.getMImgodinfoResponse() != null);
        click(chat.findViewById(R.id.ChatActivityAddGod));
        // Confirming the MaterialDialog's positive button adds the peer as a customer, after which
        // the add button is hidden.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        waitFor(() -> chat.findViewById(R.id.ChatActivityAddGod).getVisibility() == View.GONE);
        // A push whose payload has code god_info and the customer's id makes the app start
        // CustomerDetailsActivity. That screen is then built from the next started intent.
        MPSUtils.mpsToDo(chat.getApplication(), "客户", "钱六成为你的客户", "{\"code\":\"god_info\",\"item_id\":\"" + chat.getMImgodinfoResponse().getId() + "\"}");
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, shadowOf(chat.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> "钱六".contentEquals(((TextView) details.findViewById(R.id.textName)).getText()));
        assertEquals("13912345678", ((TextView) details.findViewById(R.id.textPhone)).getText().toString());
        ProjectSPUtils.setVIP_GRADE(1);   // a member's account (the stand-in answers every account unpaid)
        click(details.findViewById(R.id.viewMessage));
        // 在线消息 in the contact dialog opens a chat whose toolbar title is the customer's name.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线消息");
        assertEquals("钱六", ((TextView) opened(ChatActivity.class).findViewById(com.luck.picture.lib.R.id.toolbar_title)).getText().toString());
    }

    /** The count on the main screen's tab of the given title. */
    private static TextView badge(View v, String title) {
        // When the view is the tab label with the wanted title, the count is looked up from its
        // parent, so it must be a sibling of the label.
        if (v.getId() == R.id.tabs_text && title.contentEquals(((TextView) v).getText())) return ((View) v.getParent()).findViewById(R.id.tips);
        // Depth-first over children; a leaf fails the instanceof check and ends the loop at once,
        // and null comes back when no tab has the title.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = badge(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /** Chooses the group of the account's own scripts (again, as a reload of the list unchooses it) until it shows the script. */
    private static void mine(View scripts, String script) throws Exception {
        // Each poll that does not yet find the script taps the group once more, so the group is
        // reselected after every reload until the script appears.
        waitFor(() -> {
            if (withText(scripts, script) != null) return true;
            tap(scripts, "我的话术");
            return false;
        });
    }

    /** Taps the helper of the given title on the 我的 tab and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(MainActivity main, Class<T> type, String title) throws Exception {
        GridView helpers = main.findViewById(R.id.gridMyHelper);
        // The grid fills its cells asynchronously, so the title is waited for before the cells are
        // scanned.
        waitFor(() -> withText(helpers, title) != null);
        for (int i = 0; i < helpers.getChildCount(); i++) {
            // Every cell holding the title is clicked with position and id both set to its index.
            // Only the next started intent is checked below.
            if (withText(helpers.getChildAt(i), title) != null) helpers.performItemClick(helpers.getChildAt(i), i, i);
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        // The started intent must target the expected class before that class is built from it.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Signs in as the account, and its IM login as the backend hands it out. */
    private static ImgenResponse im(String token, String name) {
        signUp(token, name);
        // Imgen is called after signUp, so it returns the IM login of the account just signed in.
        return repo().Imgen("").blockingFirst();
    }

    /** Another account's device: its IM connection, and what it hears. */
    private static Peer peer(String token, String name) throws Exception {
        signUp(token, name);
        // The account is named by its token in the socket URL's query string.
        Peer p = new Peer(URI.create(Api.imSocket() + "?token=" + token));
        // connectBlocking returns after the handshake, so say can send at once.
        p.connectBlocking();
        return p;
    }

    static class Peer extends WebSocketClient {
        /**
         * onMessage runs on the socket's own thread while the test thread reads heard, so a
         * copy-on-write list lets both sides use it at the same time.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();

        Peer(URI uri) {
            super(uri);
        }

        /** Sends a text to the account of the token, as ChatMessageActivity does. */
        void say(String token, String text) throws Exception {
            // The frame addresses the recipient by its numeric user id, which is looked up from
            // its token.
            int to = repo().userinfo(token).blockingFirst().getData().getMine().getId();
            // The recipient's unread count is read before sending, and the wait below compares
            // against this snapshot.
            String unread = repo().getUnread(token).blockingFirst().getData().getCount();
            send("{\"type\":\"chatMessage\",\"data\":{\"to\":{\"id\":" + to + ",\"type\":\"friend\"},\"mine\":{\"content\":\"" + text + "\"}}}");
            // Polls until the count differs from the snapshot. The send has then been stored, and
            // say returns.
            waitFor(() -> !unread.equals(repo().getUnread(token).blockingFirst().getData().getCount()));
        }

        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) { heard.add(message); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }
}
