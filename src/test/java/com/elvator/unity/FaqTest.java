package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity;
import com.elvator.chat.sdk.activity.faq.FaqListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ as Unity opens it through the entry "faq", on the backend stand-in's questions. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void theFaqEntryListsTheBackendsCategories() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            assertEquals(FaqListActivity.class, openFaq(run).getClass());
            assertEquals(List.of("Recharge", "Account"), rows());
        }
    }

    @Test
    public void aKeywordSearchListsTheQuestionsHoldingItAndAnUnknownOneNone() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            openSearch(run);
            search(run, "xyzzy", "rb_faqSearch");
            assertEquals(List.of(), rows());
            search(run, "refund", "rb_faqSearch");
            assertEquals(List.of("How do I get a refund?"), rows());
        }
    }

    @Test
    public void theAiSearchAnswersWithTheClosestQuestionAsItsReference() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            openSearch(run);
            search(run, "my top-up did not arrive", "rb_aiSearch");
            assertTrue(((TextView) GameRun.view("tv_answer")).getText().toString().startsWith("Wait five minutes"));
            assertEquals("1. My top-up did not arrive", ((TextView) GameRun.view("layout_faqItem").findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void aHelpfulVoteIsKeptAndTheAnswerThanksForItWhenOpenedAgain() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            openSearch(run);
            search(run, "refund", "rb_faqSearch");
            assertEquals(FaqDetailsActivity.class, run.tap("layout_faqItem").getClass());
            GameRun.idle(1000);
            assertEquals("How do I get a refund?", ((TextView) GameRun.view("scrollView").findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, GameRun.view("img_like_1").getVisibility());
            run.tap("img_like_1");
            run.tap("layout_faqItem");
            GameRun.idle(1000);
            assertEquals(View.VISIBLE, GameRun.view("tv_thankFeedback").getVisibility());
            assertEquals(View.INVISIBLE, GameRun.view("img_like_1").getVisibility());
        }
    }

    @Test
    public void aCategoryEntryListsThatCategorysQuestions() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.jumpToEntry("recharge");
            GameRun.idle(1500);
            assertEquals(FaqDetailsActivity.class, run.launchStarted().getClass());
            GameRun.idle(1500);
            assertEquals(List.of("My top-up did not arrive", "How do I get a refund?"), rows());
        }
    }

    @Test
    public void aQuestionOfACategoryOpensItsAnswer() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            openFaq(run);
            run.tapText("Recharge");
            GameRun.idle(1000);
            Activity answer = run.tapText("How do I get a refund?");
            GameRun.idle(1000);
            assertEquals(102, answer.getIntent().getIntExtra("faqId", 0));
            assertEquals("How do I get a refund?", ((TextView) answer.findViewById(R.id.scrollView).findViewById(R.id.tv_title)).getText().toString());
            // the manifest keeps the page through a rotation (configChanges): the answer stays
            Configuration land = new Configuration(answer.getResources().getConfiguration());
            land.orientation = Configuration.ORIENTATION_LANDSCAPE;
            answer.onConfigurationChanged(land);
            GameRun.idle(300);
            assertEquals("How do I get a refund?", ((TextView) answer.findViewById(R.id.scrollView).findViewById(R.id.tv_title)).getText().toString());
        }
    }

    private static Activity openFaq(GameRun run) throws Exception {
        run.activity.jumpToEntry("faq");
        GameRun.idle(1500);
        Activity list = run.launchStarted();
        GameRun.idle(1500);
        return list;
    }

    /** The search page, as the search bar over the FAQ list opens it. */
    static void openSearch(GameRun run) throws Exception {
        openFaq(run);
        run.tap("view_search");
    }

    static void search(GameRun run, String text, String button) throws Exception {
        GameRun.type("edt_search", text);
        run.tap(button);
        GameRun.idle(1000);
    }

    /** The titles of the rows the topmost list shows. */
    private static List<String> rows() throws Exception {
        RecyclerView list = (RecyclerView) GameRun.view("recyclerView");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }
}
