/*
 * Drives the vote module from end to end against StubServer. It opens the module, picks a
 * category, opens one of its votes and first submits with nothing ticked, then ticks an option and
 * submits. It then checks the request parameters, the count the server stored and the results page
 * the detail reloads into. Each step waits on screen text or on received requests, because answers
 * arrive off the main thread.
 */
package com.zenbefen.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.zenbefen.android.StartApp;
import com.zenbefen.android.factory.votestyle1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/** The vote part: the module "vote" (ModVoteStyle1), its categories, a category's votes, a vote's detail and casting a vote. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsVotesAndAVoteCastShowsInTheCounts() throws Exception {
        Activity module = Screens.openModule("vote");
        Screens.waitFor(module, 10000, "城市评选", "校园投票");

        StartApp.AppHost.click(module.getWindow().getDecorView(), "城市评选");
        Activity list = Screens.next(module, 5000);
        List<String> votes = Screens.waitFor(list, 10000, "最美街巷评选", "年度惠民实事");
        assertFalse(votes.contains("校园十佳歌手"));
        List<StubServer.Request> asked = server.received("/vote/vote_list");
        // The last vote_list request is read because the list may be asked more than once; the
        // category opened must be the one sent as sortid.
        assertEquals("1", asked.get(asked.size() - 1).params.get("sortid"));

        StartApp.AppHost.click(list.getWindow().getDecorView(), "最美街巷评选");
        Activity detail = Screens.next(list, 5000);
        Screens.waitFor(detail, 10000, "提交投票");
        // the pull header takes no room above the vote's head at rest; the media button waits for media
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.listView)).getChildAt(0).getHeight());
        assertFalse(detail.findViewById(R.id.vote_round).isShown());
        // The options sit below the vote's head, and the list builds only rows in sight, so they
        // are scrolled into view before any is ticked.
        Screens.scrollUntil(detail, 5000, "青石板老街", "梧桐大道", "滨江步道");

        // a single-choice vote with nothing ticked is refused before anything is sent
        detail.findViewById(R.id.voteSubmit).performClick();
        Screens.idle(300);
        assertEquals(detail.getString(R.string.vote_check_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/vote/vote").isEmpty());

        // inRowOf finds the radio button in the same row as the option's title, so the second
        // option is the one ticked.
        Screens.inRowOf(detail.getWindow().getDecorView(), "梧桐大道", RadioButton.class).performClick();
        detail.findViewById(R.id.voteSubmit).performClick();
        StubServer.Request vote = Screens.waitForRequest(server, "/vote/vote", 1, 10000);
        // The vote goes out with the vote's id and the ticked option's id.
        assertEquals("11", vote.params.get("id"));
        assertEquals("112", vote.params.get("option_id"));
        JsonElement option = server.store().find("votes", "id", "11").getAsJsonArray("options").get(1);
        // Options in the stored vote are indexed from 0, so index 1 is the option just ticked, and
        // its count now reads 8.
        assertEquals("8", option.getAsJsonObject().get("count").getAsString());

        // the page reloads as results: 12, 8 and 1 of 21 votes
        Screens.waitForRequest(server, "/vote/vote_detail", 2, 10000);
        // The shares come from the counts over their total: 12/21 = 57.14%, 8/21 = 38.095 shown as
        // 38.1%, 1/21 = 4.76%.
        Screens.scrollUntil(detail, 10000, "57.14%", "38.1%", "4.76%");
        // the submit button goes with its bar, so the vote cannot be cast again
        assertFalse(detail.findViewById(R.id.voteSubmit).isShown());
    }
}
