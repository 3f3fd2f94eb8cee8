/*
 * Checks the search screens under Robolectric: hot keywords, history and type-ahead on the search
 * screen, and on the results screen the audio and video tabs, the VIP gate, the empty state and
 * paging. Screens are not followed automatically. A test reads the Intent a screen started through
 * its shadow and builds the next screen from it, mostly through showResults. The row and texts
 * helpers run layout first, so a RecyclerView's rows exist as children that can be read and
 * clicked.
 */
package com.lc.liankangapp.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.search.SearchActivity;
import com.lc.liankangapp.activity.search.SearchResultActivity;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lc.liankangapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search: hot keywords, my history and its deletion, type-ahead; the audio and video results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void hotKeywordsAndSearchesMakeMyHistoryWhichCanBeDeleted() {
        // Both tests that read back a search history sign up first; the other tests run without a
        // user.
        AppTestSupport.signUp("13977002001");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        ViewGroup hot = search.findViewById(R.id.hot_flowLayout);
        ViewGroup mine = search.findViewById(R.id.flowLayout);
        // The four hot keywords arrive asynchronously, and their order is then checked as well as
        // their text.
        waitFor("hot keywords", () -> hot.getChildCount() == 4);
        assertEquals(List.of("睡前故事", "雨声", "冥想", "吉他"), texts(hot));

        // a typed search and a hot keyword, each opening the results the way the screen does
        ((EditText) search.findViewById(R.id.search_tv)).setText("星");
        search.findViewById(R.id.tv_search_submit).performClick();
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertEquals("星", typed.getStringExtra("word"));
        // Submitting clears the box, and the word travels only in the "word" extra.
        assertEquals("", ((EditText) search.findViewById(R.id.search_tv)).getText().toString());
        // Building the results screen from each started Intent is what records the search, as the
        // ampersand test shows with no search screen involved.
        showResults(typed);
        hot.getChildAt(3).performClick();
        showResults(shadowOf(search).getNextStartedActivity());

        // History is checked only after a pause and resume, the point where the screen is expected
        // to reload it.
        controller.pause().resume();
        // The newest search comes first: the hot keyword, searched second, comes before the typed
        // word.
        waitFor("my history", () -> texts(mine).equals(List.of("吉他", "星")));
        // Child 1 is the older entry, and tapping it starts the results again with that word.
        mine.getChildAt(1).performClick();
        assertEquals("星", shadowOf(search).getNextStartedActivity().getStringExtra("word"));

        search.findViewById(R.id.tv_del).performClick();
        waitFor("history deleted", () -> mine.getChildCount() == 0);
    }

    @Test
    public void typingSuggestsTitlesAndAnEmptySearchIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_tv);
        RecyclerView suggestions = search.findViewById(R.id.rv_key_list);

        // The suggestion list stays hidden until there is text to match.
        assertEquals(View.GONE, suggestions.getVisibility());
        box.setText("星");
        waitFor("suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(List.of("星星的晚安曲", "星空延时"), texts(suggestions));
        row(suggestions, 1).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星空延时", next.getStringExtra("word"));

        box.setText(" ");
        // A box holding only a space hides the suggestions again, and submitting it is refused
        // with a toast while no screen is started, so the word is trimmed before the empty check.
        assertEquals(View.GONE, suggestions.getVisibility());
        search.findViewById(R.id.tv_search_submit).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void resultsShowAudioAndVideoTabsAndOpenWhatIsClicked() {
        SearchResultActivity results = showResults(new Intent().putExtra("word", "星"));
        RecyclerView audio = results.findViewById(R.id.rv);
        RecyclerView video = results.findViewById(R.id.rv_video);
        // The audio tab is the one shown first, with the single audio hit.
        assertEquals(List.of("星星的晚安曲"), texts(audio));

        results.findViewById(R.id.rl_two).performClick();
        // The video list fills only after its tab is chosen, so the test waits for it, and the
        // audio list must then be hidden.
        waitFor("video results", () -> texts(video).equals(List.of("星空延时")));
        assertEquals(View.GONE, audio.getVisibility());
        row(video, 0).performClick();
        Intent mv = shadowOf(results).getNextStartedActivity();
        assertEquals(MVSheetDetailActivity.class.getName(), mv.getComponent().getClassName());
        // The clicked video's id goes in the int extra "id", and 3 is the id the test server gives
        // this entry.
        assertEquals(3, mv.getIntExtra("id", 0));

        results.findViewById(R.id.rl_one).performClick();
        assertEquals(View.VISIBLE, audio.getVisibility());
        row(audio, 0).performClick();
        Intent play = shadowOf(results).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), play.getComponent().getClassName());
        // Audio rows start AudioActivity with the item in "playId" instead.
        assertEquals(2, play.getIntExtra("playId", 0));

        // a search with no hits shows the empty state (on a screen of its own: the rl_one click above is still loading)
        SearchResultActivity again = showResults(new Intent().putExtra("word", "星"));
        ((EditText) again.findViewById(R.id.search_tv)).setText("没有这个");
        // Submitting from the results screen's own box searches again in place. A word with no
        // hits must switch the empty layout to NO_DATA and leave the audio list empty.
        again.findViewById(R.id.tv_search_submit).performClick();
        EmptyLayout empty = again.findViewById(R.id.empty_layout);
        waitFor("the empty state", () -> empty.getErrorState() == EmptyLayout.NO_DATA);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aWordWithAmpersandAndPlusIsSearchedAndKeptWhole() {
        AppTestSupport.signUp("13977002002");
        // In a form body an unencoded & would start a new field and + would read as a space. A
        // NO_DATA reply plus a history entry equal to the exact word therefore show that it was
        // sent encoded both times.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("word", "星&月+")).setup().get();
        EmptyLayout empty = results.findViewById(R.id.empty_layout);
        waitFor("no hits for 星&月+", () -> empty.getErrorState() == EmptyLayout.NO_DATA);

        // A fresh search screen is built here so that its first load reads the history the results
        // screen just recorded.
        ViewGroup mine = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.flowLayout);
        waitFor("my history", () -> texts(mine).equals(List.of("星&月+")));
    }

    @Test
    public void vipOnlyAudioOpensOnlyForVip() {
        SearchResultActivity results = showResults(new Intent().putExtra("word", "深度"));
        RecyclerView audio = results.findViewById(R.id.rv);
        assertEquals(List.of("深度放松引导"), texts(audio));

        // While not VIP, the click shows a toast and starts nothing.
        row(audio, 0).performClick();
        assertEquals("该内容为VIP专享", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(results).getNextStartedActivity());

        // Storing "0" under ConstantHttp.IsVIP is what lets the same click through to play item 5.
        KVSpUtils.encode(ConstantHttp.IsVIP, "0");
        row(audio, 0).performClick();
        assertEquals(5, shadowOf(results).getNextStartedActivity().getIntExtra("playId", 0));
    }

    @Test
    public void aLoadMoreThatFailedLoadsThatPageOnTheNextTry() throws IOException {
        SearchResultActivity results = showResults(new Intent().putExtra("word", "安睡轻音"));
        RecyclerView audio = results.findViewById(R.id.rv);
        SmartRefreshLayout list = results.findViewById(R.id.sm);
        assertEquals(10, audio.getAdapter().getItemCount()); // the first page of the 15 hits
        // Pointing at a closed port makes the next load-more fail. The finally block restores the
        // server, so a failing wait cannot leave later requests broken.
        AppTestSupport.pointAtClosedPort();
        try {
            list.autoLoadMore();
            // idleFor lets the refresh layout's delayed main-looper work run before the test waits
            // for the failure toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor("the failure", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppTestSupport.server();
        }
        list.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The retry must ask for the page that failed: 10 rows plus the remaining 5 make 15. A
        // page counter that had already moved on would ask past the end and stay at 10.
        waitFor("the second page", () -> audio.getAdapter().getItemCount() == 15);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the results screen with the Intent the search screen built, and waits for its audio rows. */
    private static SearchResultActivity showResults(Intent intent) {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView audio = results.findViewById(R.id.rv);
        // Waits for at least one audio row, so it cannot open a word with no audio hits. The
        // empty-state and ampersand cases therefore go around it.
        waitFor("audio results", () -> audio.getAdapter().getItemCount() > 0);
        return results;
    }

    private static View row(RecyclerView rv, int i) {
        // The children exist only after a layout pass. i indexes the laid-out children, which
        // match adapter positions while every row fits the laid-out height.
        layout(rv);
        return rv.getChildAt(i);
    }

    /** The texts shown by a flow layout's children or by a list's rows (their R.id.tv). */
    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        if (group instanceof RecyclerView) {
            layout((RecyclerView) group);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Flow-layout children are TextViews themselves, while list rows are read through
            // their R.id.tv.
            TextView tv = child instanceof TextView ? (TextView) child : child.findViewById(R.id.tv);
            out.add(tv.getText().toString());
        }
        return out;
    }

    private static void layout(RecyclerView rv) {
        // Measured exactly 1080 wide and at most 1920 tall, then laid out at least 1920 tall. A
        // list measured at 600 is laid out at 1920, so its rows have room to be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
    }
}
