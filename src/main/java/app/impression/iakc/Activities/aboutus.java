/*
 * Shows a remote about page in a JavaScript-enabled WebView, with a progress bar visible while
 * each page loads and the loaded page's title as the screen title. Back steps through the
 * WebView's history before leaving the activity.
 */
package app.impression.iakc.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.impression.iakc.R;

public class aboutus extends AppCompatActivity {

    WebView wb;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        wb=findViewById(R.id.webView);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.loadUrl("http://www.club.example/app/aboutus.html");
        pb=findViewById(R.id.progressBar);
        // Setting a WebViewClient keeps followed links inside this WebView, and its start and
        // finish callbacks drive the progress bar.
        wb.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                pb.setVisibility(View.VISIBLE); // in onPageStarted visible progress
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
                // The title comes from the loaded page itself, so each followed link retitles the
                // screen.
                setTitle(view.getTitle());
            }
        });

    }
    @Override
    public void onBackPressed() {

        // Pages opened from links are revisited first, and the activity closes only once the
        // WebView has no history left.
        if (wb.canGoBack()) {
            wb.goBack();
        } else {
            // Let the system handle the back button

            super.onBackPressed();
        }
    }
}
