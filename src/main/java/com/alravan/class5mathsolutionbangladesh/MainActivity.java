/*
 * Shows the chapter list and a full-screen checkbox. A tap on entry n starts screens[n], and the
 * checkbox writes its state to the appData preferences as soon as it changes, so the next chapter
 * screen opened sees it.
 */
package com.alravan.class5mathsolutionbangladesh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: lists the chapter screens by the titles in R.array.chapter_titles (same order as
 * screens) and sets "isfullScreen" in "appData", which each chapter screen reads when it opens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Must match R.array.chapter_titles in order and length: entry 4 opens ten, and an entry past
     * the end of this array would throw on tap.
     */
    private static final Class<?>[] screens = {two.class, three.class, four.class, five.class, ten.class,
            eleven.class, twelve.class, thirteen.class, fourteen.class, fifteen.class, sixteen.class, eighteen.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences app_pref = getSharedPreferences("appData", MODE_PRIVATE);
        CheckBox fullScreen = findViewById(R.id.fullScreen);
        fullScreen.setChecked(app_pref.getBoolean("isfullScreen", false));
        fullScreen.setOnCheckedChangeListener((button, checked) ->
                app_pref.edit().putBoolean("isfullScreen", checked).apply());
        ListView chapters = findViewById(R.id.chapters);
        chapters.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(MainActivity.this, screens[position])));
    }
}
