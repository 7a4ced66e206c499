/*
 * Robolectric tests of the chapter screens, run against the PDFView stub and the test assets. Each
 * screen is started through open, which also drains the main looper so that posted work, such as
 * the stub's onRender callback, has run. swipe sends one down and one up event to move a page. The
 * subtitle "Page: n/3" shows the one-based page of a three-page asset.
 */
package com.alravan.class5mathsolutionbangladesh;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChapterScreensTest {

    @Test
    public void eachScreenOpensItsOwnAssetOnTheFirstPage() {
        // Each row pairs a screen with the exact action bar title it must show.
        Object[][] screens = {
                {two.class, "৪র্থ অধ্যায় থেকে ৬ষ্ঠ অধ্যায়"}, {three.class, "৭ম অধ্যায় থেকে ৮ম অধ্যায়"},
                {four.class, "৯ম অধ্যায় থেকে ১১শ অধ্যায়"}, {five.class, "১২শ অধ্যায় থেকে ১৪শ অধ্যায়"},
                {ten.class, "৫ম অধ্যায় (MCQ)"}, {eleven.class, "৬ষ্ঠ অধ্যায় (MCQ)"},
                {twelve.class, "৭ম অধ্যায় (MCQ)"}, {thirteen.class, "৮ম অধ্যায় (MCQ)"},
                {fourteen.class, "৯ম অধ্যায় (MCQ)"}, {fifteen.class, "১০ম অধ্যায় (MCQ)"},
                {sixteen.class, "১১শ অধ্যায় (MCQ)"}, {eighteen.class, "১৩শ অধ্যায় (MCQ)"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = open((Class<? extends AppCompatActivity>) screen[0]).get();
            assertEquals(screen[1], activity.getSupportActionBar().getTitle());
            assertEquals("Page: 1/3", activity.getSupportActionBar().getSubtitle());
        }
    }

    @Test
    public void verticalSwipeTurnsThePage() {
        three activity = open(three.class).get();
        // Going from y 400 up to 100 is a 300 px move up, past the touch slop, so the next page
        // shows. Going from 100 to 400 goes back to page 1.
        swipe(activity.pdfView, 400, 100);
        assertEquals("Page: 2/3", activity.getSupportActionBar().getSubtitle());
        swipe(activity.pdfView, 100, 400);
        assertEquals("Page: 1/3", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void backStoresThePageAndTheScreenReopensThere() {
        ActivityController<eighteen> controller = open(eighteen.class);
        swipe(controller.get().pdfView, 400, 100);
        swipe(controller.get().pdfView, 400, 100);
        controller.get().onBackPressed();
        // The screen goes through the rest of its lifecycle before the new one opens, so the page
        // stored on back is what the reopened screen reads.
        controller.pause().stop().destroy();

        eighteen reopened = open(eighteen.class).get();
        assertEquals("Page: 3/3", reopened.getSupportActionBar().getSubtitle());
    }

    @Test
    public void pageErrorShowsAToast() {
        // onPageError is called directly with page 2 and the exception. The toast joins them with
        // its fixed text.
        open(ten.class).get().onPageError(2, new IOException("Invalid filter"));
        assertEquals("Cant load pdf : 2 ::: java.io.IOException: Invalid filter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w800dp-h800dp-mdpi")
    public void pagesAreFittedToTheViewWidthOnceShown() {
        View pdfView = open(five.class).get().pdfView;
        Bitmap drawn = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        // At 800dp and mdpi the view is 800 px wide, so x 799 lies outside an unfitted 595-point
        // page. Only at zoom 800/595 does the sheet reach it.
        pdfView.draw(new Canvas(drawn));
        // The placeholder pages are 595 points wide: unfitted they would leave the right edge empty.
        assertEquals(0xFFFFFFFF, drawn.getPixel(pdfView.getWidth() - 1, 0));
    }

    @Test
    public void bannerAsksForAnAd() {
        AdView ad = open(two.class).get().findViewById(R.id.adview);
        assertEquals(true, ad.isLoading());
    }

    static <T extends AppCompatActivity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static void swipe(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same down time, and x stays at 100, so only the y move counts for
        // a vertical swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
