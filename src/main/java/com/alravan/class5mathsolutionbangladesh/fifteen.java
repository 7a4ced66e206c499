/*
 * Renders the bundled asset mcq10.pdf in a vertically scrolling PDFView with a banner ad, starting
 * from the page stored under "chapter_fifteen" in the "bookData" preferences. onCreate reads the
 * full-screen flag and that page, then sets up the loader with this activity as its page-change,
 * page-error and render listener. The library then drives the flow. Each page change updates the
 * action bar title and counter, the first render fits the width, and errors produce a toast. Back,
 * pause and destroy each write the current zero-based page to the same key.
 */
package com.alravan.class5mathsolutionbangladesh;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class fifteen extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener , OnRenderListener {

    PDFView pdfView;
    /**
     * Asset name handed to fromAsset. Being static, it is shared by every instance of this
     * activity.
     */
    private static  String pdf ="mcq10.pdf";
    /**
     * Banner view from the layout, released in onDestroy.
     */
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fifteen);
        pdfView = findViewById(R.id.pdfView);
        mAdView = findViewById(R.id.adview);
        // A default request with nothing added, loaded into the banner before the viewer is
        // configured.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        SharedPreferences app_pref =getSharedPreferences("appData",MODE_PRIVATE);
        // The flag is read only here, so a change applies the next
        // time the activity is created. Hiding assumes the theme supplies a support action bar.
        if(app_pref.getBoolean("isfullScreen",false)){
            getSupportActionBar().hide();
        }

        // Resume from the last saved page if one exists
        SharedPreferences shre = getSharedPreferences("bookData",MODE_PRIVATE);
        // Zero-based page index. The fallback of 0 is never used, because an absent key leads to
        // the else branch, which starts at page 0 itself.
        int last_page_no = shre.getInt("chapter_fifteen", 0);
        if(shre.contains("chapter_fifteen")){
            // Only the start page differs between the two builders: a stored 3 opens the fourth
            // page.
            pdfView.fromAsset(pdf)
                    .defaultPage(last_page_no)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(fifteen.this)
                    .onPageChange(fifteen.this)
                    .onRender(fifteen.this)
                    .spacing(2)
                    .load();

        } else {
            // With no saved entry, reading begins at the first page.
            pdfView.fromAsset(pdf)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(fifteen.this)
                    .onPageChange(fifteen.this)
                    .onRender(fifteen.this)
                    .spacing(2)
                    .load();
        }

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Displays the zero-based page index and the throwable's text. The failed page shows in
        // the black invalid-page color set in onCreate.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The callback page is zero-based, so 1 is added: page 9 of 10 reads "Page: 10/10". The
        // fixed title is reapplied on each change and can't be seen while full screen hides the
        // bar.
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("১০ম অধ্যায় (MCQ)");
        supportActionBar.setSubtitle("Page: "+ (page+1) + "/" + pageCount);
    }


    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

        // Fires after the first render, when page sizes are known, and fits the page the viewer
        // opened on to the view width.
        pdfView.fitToWidth(pdfView.getCurrentPage());

    }

    @Override
    public void onBackPressed() {
        // The page is stored ahead of super, because default back handling finishes the activity.
        int currentpageno = pdfView.getCurrentPage();
        SharedPreferences shre = getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor editor = shre.edit();
        editor.putInt("chapter_fifteen",currentpageno);
        editor.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Leaving by Home or another app pauses without a back press, so the page is saved here
        // too. apply writes in the background.
        int currentpageno = pdfView.getCurrentPage();
        SharedPreferences shre = getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor editor = shre.edit();
        editor.putInt("chapter_fifteen",currentpageno);
        editor.apply();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A repeat write of the same key. An identical page number leaves the stored value as it
        // was.
        int currentpageno = pdfView.getCurrentPage();
        SharedPreferences shre = getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor editor = shre.edit();
        editor.putInt("chapter_fifteen",currentpageno);
        editor.apply();

        // Frees the banner's resources before the activity ends.
        mAdView.destroy();
        super.onDestroy();
    }





}
