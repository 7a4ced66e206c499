/*
 * Displays one bundled PDF asset with a banner ad below it and resumes at the page last read.
 * onCreate requests the ad, hides the action bar when the "isfullScreen" flag in "appData" is
 * true, and then loads the PDF at the page saved under "chapter_ten" in "bookData". The viewer
 * reports back through three listener methods: a page change updates the action bar subtitle, the
 * first render fits the page to the width, and a page error raises a toast. onBackPressed, onPause
 * and onDestroy all store the current page under that same key, closing the loop with the next
 * onCreate.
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

public class ten extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {
PDFView pdfView;
    private AdView mAdView;
/**
 * Asset file passed to fromAsset; static, so all instances of this activity show the same
 * document.
 */
private static String pdf="mcq5.pdf";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten);
        // Has to come after setContentView, since the lookup searches the inflated layout and
        // every callback below relies on pdfView.
        pdfView=findViewById(R.id.pdfView);
        //Admode
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adview);
        // A new ad request is made each time the activity is created; the view is released in
        // onDestroy.
        mAdView.loadAd(adRequest);
        //full screen mode
        SharedPreferences sharedPreferences=getSharedPreferences("appData", MODE_PRIVATE);
        // Defaults to false when the key has never been written, leaving the action bar shown.
        boolean isfullscreen=sharedPreferences.getBoolean("isfullScreen",false);
       if(isfullscreen){
           this.getSupportActionBar().hide();
       }
        //Pdfview setup
        SharedPreferences pref = getSharedPreferences("bookData", MODE_PRIVATE);
        // Holds a zero-based index written from getCurrentPage by the save methods; 0 means the
        // first page.
        int pageno=pref.getInt("chapter_ten",0);
        // A saved value reopens that page, e.g. 7 opens the eighth page; with no saved value the
        // else branch starts at page 0.
        if (pref.contains("chapter_ten")) {
            pdfView.fromAsset(pdf)
                    .defaultPage(pageno)
                    // to load page at certain no/page number.
                    .enableSwipe(true)
                    // allows to block changing pages using swipe
                    .enableDoubletap(true)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    // To prevent any parts of another page from showing on the current page
                    .invalidPageColor(Color.BLACK)
                    // called if there is an error loading the PDF
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2)
                    .load();

        } else {
            pdfView.fromAsset(pdf)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    // To prevent any parts of another page from showing on the current page
                    .invalidPageColor(Color.BLACK)
                    // called if there is an error loading the PDF
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2)
                    .load();
        }
    }


    ///Page Error
    @Override
    public void onPageError(int page, Throwable t) {
        // Shows the zero-based page index and the throwable's toString, e.g. "Cant load pdf : 0
        // ::: " followed by the exception, for a long toast.
        Toast.makeText(getApplicationContext(),"Cant load pdf : "+page + " ::: "+t,Toast.LENGTH_LONG).show();
    }
    //Page Change

    @Override
    public void onPageChanged(int page, int pageCount) {
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("৫ম অধ্যায় (MCQ)");
        // The +1 turns the zero-based index into a count from one: index 0 of 9 reads "Page: 1/9".
        actionBar.setSubtitle("Page: " +(page+1)+"/"+pageCount);
    }
   //Page Render Listener
    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Called once after the first render, so whichever page opened, restored or not, is scaled
        // to fill the width.
        pdfView.fitToWidth(pdfView.getCurrentPage());

    }

    @Override
    public void onBackPressed() {
        // Read before super.onBackPressed finishes the activity, while the viewer still reports
        // the page on screen.
        int currentpageno=pdfView.getCurrentPage();
        SharedPreferences sharedPreferences=getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("chapter_ten",currentpageno);
        // apply changes the in-memory values immediately and persists them asynchronously;
        // repeated saves overwrite the one key.
        edit.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pausing also happens on home or app switching, which the back handler misses, so the
        // page is kept even if the process is killed later.
        int currentpageno=pdfView.getCurrentPage();
        SharedPreferences sharedPreferences=getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("chapter_ten",currentpageno);
        edit.apply();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        int currentpageno=pdfView.getCurrentPage();
        SharedPreferences sharedPreferences=getSharedPreferences("bookData",MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("chapter_ten",currentpageno);
        edit.apply();
        // Releases the ad view once the last save is done; it is not used after this.
        mAdView.destroy();
        super.onDestroy();
    }
}
