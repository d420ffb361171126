package com.sollalix.zhuishushenqi.newbookhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        Account asker = TestApp.login("13800000001");
        Intent questionIntent = askQuestion("有没有像星河剑歌一样的修仙书");

        TestApp.login("13800000002");
        AddAnswerActivity answer = openAnswer(questionIntent);
        answer.findViewById(R.id.add_book).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(answer).getNextStartedActivityForResult();
        AnswerBookPickerActivity picker = TestApp.launch(AnswerBookPickerActivity.class, pick.intent);
        EditText search = (EditText) picker.findViewById(R.id.answer_book_search_input);
        search.setText("星河剑歌");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        ListView books = (ListView) picker.findViewById(R.id.answer_book_list);
        books.performItemClick(null, 0, 0);
        shadowOf(answer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        answer.answerEditor.append("同样是剑修，节奏很好");
        answer.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TestApp.login("13800000001");
        String questionId = questionIntent.getStringExtra("questionId");
        NewBookHelpAnswers answers = ApiClient.getApi().getQuestionAnswers(questionId, asker.getToken(), "newest", null, 10);
        String answerId = answers.getAnswers().get(0).getId();
        assertTrue(answers.getAnswers().get(0).getContent(), answers.getAnswers().get(0).getContent().contains("b001"));
        NewBookHelpAnswerDetailActivity detail = TestApp.launch(NewBookHelpAnswerDetailActivity.class,
                new Intent().putExtra("answerId", answerId));
        assertTrue(texts(detail).contains("有没有像星河剑歌一样的修仙书"));
        detail.findViewById(R.id.prise).performClick();
        TestApp.settle();
        ((TextView) detail.findViewById(R.id.send_content)).setText("谢谢推荐");
        detail.findViewById(R.id.commit).performClick();
        ShadowChoreographer.setPaused(true);
        TestApp.settle();
        ShadowChoreographer.setPaused(false);
        NewbookHelpAnswerDetail read = ApiClient.getApi().getAnswerDetail(answerId, asker.getToken());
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
        answer.answerEditor.setText("去看看长安食肆记吧");
        answer.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("请添加一本相关书籍", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiClient.getApi().getQuestionAnswers(questionIntent.getStringExtra("questionId"), other.getToken(), "newest", null, 10).getAnswers().size());
    }

    /** Asks from the book help home with the first tag and opens it from "my book help"; returns the app's intent for the question. */
    private static Intent askQuestion(String title) {
        NewBookHelpFirstPageActivity2 home = TestApp.launch(NewBookHelpFirstPageActivity2.class, new Intent());
        home.findViewById(R.id.search_cancel).performClick();
        AddQuestionActivity ask = TestApp.launch(AddQuestionActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.add_question_title)).setText(title);
        ask.findViewById(R.id.add_question_tags).performClick();
        ShadowActivity.IntentForResult tagsRequest = shadowOf(ask).getNextStartedActivityForResult();
        ChooseQuestionTags choose = TestApp.launch(ChooseQuestionTags.class, tagsRequest.intent);
        View firstTag = choose.tagFlowLayout.getChildAt(0);
        String tag = TestApp.texts(firstTag);
        firstTag.performClick();
        choose.findViewById(R.id.ab_action).performClick();
        shadowOf(ask).receiveResult(tagsRequest.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ask.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        MyBookHelpActivity mine = TestApp.launch(MyBookHelpActivity.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.my_book_help_list).findViewById(android.R.id.list);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        String rowTexts = TestApp.texts(row);
        assertTrue(rowTexts, rowTexts.contains(title) && rowTexts.contains(tag));
        row.findViewById(R.id.item).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertTrue(intent.getStringExtra("questionId") != null);
        return intent;
    }

    private static AddAnswerActivity openAnswer(Intent questionIntent) {
        NewBookHelpQuestionDetailActivity question = TestApp.launch(NewBookHelpQuestionDetailActivity.class, questionIntent);
        question.findViewById(R.id.go_answer).performClick();
        return TestApp.launch(AddAnswerActivity.class, shadowOf(question).getNextStartedActivity());
    }

    static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }
}
