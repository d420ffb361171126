/*
 * Runs the book-help screens end to end against the test server, switching users between steps by
 * logging in with different numbers. Questions are asked through the home screen's ask flow and
 * tag picker. Answers go through the question detail screen and a book picker, whose result is
 * handed back to the answer screen by hand. Results are checked both on screen and by reading back
 * through the API client. Helpers find list rows by their text, publish an answer with a picked
 * book, and ask a question then reopen it from the user's own list to get the app's intent for it.
 * Two tests stop the test server during their run.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Book help: a question asked with a tag, answered with a book card, upvoted and commented; an answer without a book refused. */
@RunWith(RobolectricTestRunner.class)
public class BookHelpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void askAnswerWithBookUpvoteAndComment() throws Exception {
        // The asker's token is kept so answers can be read back through the API after the other
        // user has answered.
        Account asker = TestApp.login("13800000001");
        Intent questionIntent = askQuestion("有没有像星河剑歌一样的修仙书");

        // Logging in saves this account over the asker's, so the answer is posted as the second
        // user.
        TestApp.login("13800000002");
        publish(openAnswer(questionIntent), "星河剑歌", "同样是剑修，节奏很好");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TestApp.login("13800000001");
        String questionId = questionIntent.getStringExtra("questionId");
        NewBookHelpAnswers answers = ApiClient.getApi().getQuestionAnswers(questionId, asker.getToken(), "newest", null, 10);
        String answerId = answers.getAnswers().get(0).getId();
        // The answer content must carry the picked book's id, which shows the book card was
        // attached; the content itself is the failure message.
        assertTrue(answers.getAnswers().get(0).getContent(), answers.getAnswers().get(0).getContent().contains("b001"));
        NewBookHelpAnswerDetailActivity detail = TestApp.launch(NewBookHelpAnswerDetailActivity.class,
                new Intent().putExtra("answerId", answerId));
        assertTrue(texts(detail).contains("有没有像星河剑歌一样的修仙书"));
        // Upvote, then comment. Each is settled so its request reaches the server before the next
        // step and the read-back below.
        detail.findViewById(R.id.prise).performClick();
        TestApp.settle();
        ((TextView) detail.findViewById(R.id.send_content)).setText("谢谢推荐");
        detail.findViewById(R.id.commit).performClick();
        // With the Choreographer paused, settle runs the main looper's posted work but no frame
        // callbacks. It is unpaused right after, since the pause is static and would otherwise
        // carry into later tests.
        ShadowChoreographer.setPaused(true);
        TestApp.settle();
        ShadowChoreographer.setPaused(false);
        NewbookHelpAnswerDetail read = ApiClient.getApi().getAnswerDetail(answerId, asker.getToken());
        // Counts of exactly 1 show the upvote and the comment each reached the server once.
        assertEquals(1, read.getAnswer().getUpvoteCount());
        assertEquals(1, read.getAnswer().getCommentCount());
        assertTrue(ApiClient.getApi().getAnswerComments(answerId, asker.getToken(), null).getComments()[0].getContent().contains("谢谢推荐"));
    }

    @Test
    public void answerWithoutBookIsRefused() throws Exception {
        TestApp.login("13800000001");
        Intent questionIntent = askQuestion("求一本轻松的美食文");
        Account other = TestApp.login("13800000002");
        AddAnswerActivity answer = openAnswer(questionIntent);
        // Only text is entered and no book is added, so publishing must be refused with a toast.
        answer.answerEditor.setText("去看看长安食肆记吧");
        answer.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("请添加一本相关书籍", ShadowToast.getTextOfLatestToast());
        // The empty answer list confirms nothing was posted for the question.
        assertEquals(0, ApiClient.getApi().getQuestionAnswers(questionIntent.getStringExtra("questionId"), other.getToken(), "newest", null, 10).getAnswers().size());
    }

    @Test
    public void secondUserAnswersAnAnsweredQuestionAndTheHomeNamesTheBook() throws Exception {
        // Uses a question that already exists on the home screen's first tab, found by its title
        // text.
        TestApp.login("13900000041");
        NewBookHelpFirstPageActivity2 home = TestApp.launch(NewBookHelpFirstPageActivity2.class, new Intent());
        // The row's answer button starts the answer screen directly, without going through the
        // question detail.
        row(home, "求推荐机甲题材的小说").findViewById(R.id.answer_view).performClick();
        publish(TestApp.launch(AddAnswerActivity.class, shadowOf(home).getNextStartedActivity()), "机甲纪元", "废土机甲，很燃");
        // row builds a fresh view from the adapter, so this reflects the data after publishing.
        // The book title in title marks shows the home row now names the answer's book.
        String shown = TestApp.texts(row(home, "求推荐机甲题材的小说"));
        assertTrue(shown, shown.contains("《机甲纪元》"));

        TestApp.login("13900000042");
        // The second user opens the question from the row itself, then answers from the detail
        // screen.
        row(home, "求推荐机甲题材的小说").findViewById(R.id.item).performClick();
        publish(openAnswer(shadowOf(home).getNextStartedActivity()), "星河剑歌", "也可以看看这本");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeringAQuestionOfMoreThanAPageReloadsFromItsFirstAnswer() throws Exception {
        // The question and its answers are posted straight to the server. Eleven answers exceed
        // the page size of 10 that this file's API reads use. The first answer has its own text so
        // it can be found.
        String questionId = TestApp.post("/post/help/question", "token=" + TestApp.login("13800000001").getToken() + "&title=求一本长篇的修仙小说")
                .get("id").getAsString();
        for (int i = 1; i <= 11; i++) {
            // Each answer comes from a separate account: for example, i = 1 appends 11 and i = 11
            // appends 21 to the prefix.
            TestApp.post("/post/help/question/" + questionId + "/answer",
                    "token=" + TestApp.login("139000001" + (10 + i)).getToken() + "&content=" + (i == 1 ? "最早的回答" : "回答" + i));
        }
        TestApp.login("13900000131");
        NewBookHelpQuestionDetailActivity question = TestApp.launch(NewBookHelpQuestionDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewBookHelpQuestionDetailActivity.class).putExtra("questionId", questionId));
        // Before answering, the earliest answer must be among the rows first loaded.
        assertNotNull(row(question.answerList.getRefreshableView(), "最早的回答"));
        question.findViewById(R.id.go_answer).performClick();
        publish(TestApp.launch(AddAnswerActivity.class, shadowOf(question).getNextStartedActivity()), "星河剑歌", "第十二个回答");
        TestApp.settle();

        // After publishing, the list must reload from its start, so the earliest answer is still
        // among the rows.
        assertNotNull(row(question.answerList.getRefreshableView(), "最早的回答"));
        // Stopping the server means the next test's setUp starts a new one.
        TestServer.stop();
    }

    @Test
    public void questionThatCannotLoadEndsItsLoadingAndSaysSo() {
        // No login here; the home list loads while the server is still up.
        NewBookHelpFirstPageActivity2 home = TestApp.launch(NewBookHelpFirstPageActivity2.class, new Intent());
        row(home, "求推荐机甲题材的小说").findViewById(R.id.item).performClick();
        // The server is stopped after the row click but before the detail screen launches, so the
        // detail's load fails.
        TestServer.stop();
        NewBookHelpQuestionDetailActivity question = TestApp.launch(NewBookHelpQuestionDetailActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, question.loadingProgress.getVisibility());
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titlesReadPlainlyAndANewQuestionShowsAfterAPull() throws Exception {
        NewBookHelpFirstPageActivity2 home = TestApp.launch(NewBookHelpFirstPageActivity2.class, new Intent());
        // row matches a substring, but the title view must hold exactly the full question text.
        assertEquals("有没有主角是厨师的古言？", ((TextView) row(home, "厨师").findViewById(R.id.title)).getText().toString());
        home.findViewById(R.id.search_input_edit_layout).performClick();
        NewBookHelpSearchActivity search = TestApp.launch(NewBookHelpSearchActivity.class, shadowOf(home).getNextStartedActivity());
        EditText input = search.findViewById(R.id.bookhelp_search_input);
        input.setText("机甲");
        // Firing the editor's search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        ListView found = search.findViewById(R.id.bookhelp_search_list);
        TextView title = found.getAdapter().getView(0, null, found).findViewById(R.id.title);
        assertEquals("求推荐机甲题材的小说", title.getText().toString());
        // The search adds exactly one foreground colour span to the result title.
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class).length);

        // The new question is posted straight to the server by another user, so the home list
        // shows it only after it reloads.
        TestApp.post("/post/help/question", "token=" + TestApp.login("13800000002").getToken() + "&title=求一本悬疑推理小说");
        // What the pull-down hands on to (FirstPage2PtrHandler); the library's own scroll animation never settles under Robolectric.
        EventBus.getDefault().post(new FirstPageRefreshEvent());
        TestApp.settle();
        assertTrue(row(home, "求一本悬疑推理小说") != null);
    }

    /** The row of the book help home's first tab that shows this text. */
    private static View row(NewBookHelpFirstPageActivity2 home, String text) {
        return row((ListView) home.findViewById(R.id.ptr_list), text);
    }

    /**
     * Builds each data row with getView, between the header and footer counts, and returns the
     * first row whose joined texts contain text; null when none does. The returned view is newly
     * built by the adapter, not the one attached on screen.
     */
    private static View row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the book found by this title to the answer, writes text and publishes. */
    private static void publish(AddAnswerActivity answer, String book, String text) {
        // add_book starts the picker for a result. The picker is launched from that intent, and
        // its result code and intent are passed back to the answer screen with receiveResult.
        answer.findViewById(R.id.add_book).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(answer).getNextStartedActivityForResult();
        AnswerBookPickerActivity picker = TestApp.launch(AnswerBookPickerActivity.class, pick.intent);
        EditText search = (EditText) picker.findViewById(R.id.answer_book_search_input);
        search.setText(book);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        ListView books = (ListView) picker.findViewById(R.id.answer_book_list);
        // Clicks the first search result, at position 0, with no view; the picker's result is then
        // read from its shadow.
        books.performItemClick(null, 0, 0);
        shadowOf(answer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // append rather than setText, so whatever the editor already holds after the book is
        // picked is kept.
        answer.answerEditor.append(text);
        answer.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
    }

    /** Asks from the book help home with the first tag and opens it from "my book help"; returns the app's intent for the question. */
    private static Intent askQuestion(String title) {
        NewBookHelpFirstPageActivity2 home = TestApp.launch(NewBookHelpFirstPageActivity2.class, new Intent());
        // On this screen search_cancel is what starts the ask screen, which is launched from the
        // recorded intent.
        home.findViewById(R.id.search_cancel).performClick();
        AddQuestionActivity ask = TestApp.launch(AddQuestionActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.add_question_title)).setText(title);
        ask.findViewById(R.id.add_question_tags).performClick();
        ShadowActivity.IntentForResult tagsRequest = shadowOf(ask).getNextStartedActivityForResult();
        ChooseQuestionTags choose = TestApp.launch(ChooseQuestionTags.class, tagsRequest.intent);
        // The first tag in the flow layout is chosen, and its text is kept to check on the
        // my-book-help row.
        View firstTag = choose.tagFlowLayout.getChildAt(0);
        String tag = TestApp.texts(firstTag);
        firstTag.performClick();
        choose.findViewById(R.id.ab_action).performClick();
        // Hands the tag picker's result back to the ask screen by hand.
        shadowOf(ask).receiveResult(tagsRequest.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ask.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        MyBookHelpActivity mine = TestApp.launch(MyBookHelpActivity.class, new Intent());
        // The list adapter wraps header and footer views, so the row is taken from the wrapped
        // adapter at position 0; the new question is expected first.
        ListView list = (ListView) mine.findViewById(R.id.my_book_help_list).findViewById(android.R.id.list);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        String rowTexts = TestApp.texts(row);
        assertTrue(rowTexts, rowTexts.contains(title) && rowTexts.contains(tag));
        row.findViewById(R.id.item).performClick();
        // The intent the app builds to open the question carries its id. Callers reuse it to open
        // the detail screen.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertTrue(intent.getStringExtra("questionId") != null);
        return intent;
    }

    private static AddAnswerActivity openAnswer(Intent questionIntent) {
        // go_answer starts the answer screen, which is launched from the intent recorded on the
        // question screen.
        NewBookHelpQuestionDetailActivity question = TestApp.launch(NewBookHelpQuestionDetailActivity.class, questionIntent);
        question.findViewById(R.id.go_answer).performClick();
        return TestApp.launch(AddAnswerActivity.class, shadowOf(question).getNextStartedActivity());
    }

    /**
     * Joined texts of every text view in the activity's window, hidden ones included.
     */
    static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }
}
