/*
 * Checks the past-classes paging against the stub API server under Robolectric. Each test starts
 * the server and signs in to get a DashboardActivity for context. It then builds a
 * PastClassesViewModel over a fresh PastClassesRepository and observes all three of its LiveData
 * forever, as a screen would, so their values can be read after TestServer.await returns. The
 * cases are paging forward, an empty first page and a refused request.
 */
package com.zalbemex.burn.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.PastClassesModel;
import com.zalbemex.burn.stubserver.ApiServer;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.viewmodels.PastClassesViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PastClassesRepositoryTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        dashboard = TestServer.signIn();
    }

    /** The view model's past classes, observed as a screen does. */
    private PastClassesViewModel pastClasses(Observer<PagedList<PastClassesModel>> observer) {
        PastClassesViewModel model = new PastClassesViewModel(new PastClassesRepository(dashboard));
        model.getPastClasses().observeForever(observer);
        // The availability and error flags get no-op observers as well; the tests only read them
        // through getValue.
        model.isPastClassesAvailable().observeForever(available -> { });
        model.isApiError().observeForever(error -> { });
        return model;
    }

    @Test
    public void pastClassesPageForwardOnePageAtATime() {
        // A one-slot array lets the lambda keep the latest list, since a local variable captured
        // by a lambda must be effectively final.
        PagedList<?>[] pages = new PagedList<?>[1];
        PastClassesViewModel model = pastClasses(list -> pages[0] = list);
        // Waits until the first load has delivered exactly PAGE_SIZE items.
        TestServer.await(() -> pages[0] != null && pages[0].size() == PastClassesRepository.PAGE_SIZE);
        assertTrue(model.isPastClassesAvailable().getValue());
        // Asking for the last loaded index, PAGE_SIZE - 1, makes the PagedList load the next page,
        // so the wait below expects exactly two pages.
        pages[0].loadAround(PastClassesRepository.PAGE_SIZE - 1);
        TestServer.await(() -> pages[0].size() == 2 * PastClassesRepository.PAGE_SIZE);
        // The second page goes on from the first: the eleventh newest class follows the tenth.
        String tenth = ((PastClassesModel) pages[0].get(9)).getSTARTDATETIME();
        String eleventh = ((PastClassesModel) pages[0].get(10)).getSTARTDATETIME();
        // A positive compareTo means the tenth start string sorts after the eleventh, so the two
        // pages run in descending order of that string.
        assertTrue(tenth.compareTo(eleventh) > 0);
        // On success the error flag is expected to stay unset (null), not to be set to false.
        assertNull(model.isApiError().getValue());
    }

    @Test
    public void anEmptyFirstPageMeansNoClasses() {
        // Removes the store's workouts entry before the model exists, so the very first load runs
        // without it.
        server.store().data.remove("workouts");
        PastClassesViewModel model = pastClasses(list -> { });
        // Waits for the availability flag to get any value, then checks that the value is false.
        TestServer.await(() -> model.isPastClassesAvailable().getValue() != null);
        assertFalse(model.isPastClassesAvailable().getValue());
        assertNull(model.isApiError().getValue());
    }

    @Test
    public void aRefusedRequestFlagsTheApiError() {
        // Switches the stored profile id to 999 before the first load is made.
        PrefsHelper.setProfileId(dashboard, "999");
        PastClassesViewModel model = pastClasses(list -> { });
        TestServer.await(() -> model.isApiError().getValue() != null);
        assertTrue(model.isApiError().getValue());
        // After a refused request only the error flag is set, and availability stays unset.
        assertNull(model.isPastClassesAvailable().getValue());
    }
}
