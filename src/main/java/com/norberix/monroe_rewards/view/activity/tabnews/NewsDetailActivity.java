package com.norberix.monroe_rewards.view.activity.tabnews;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.News;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.norberix.monroe_rewards.view.BaseActivity;

/**
 * One news article: title, date, image and body. NewsActivity hands the News over as the data of
 * its Request, which the controller keeps as transference data, and pushes it into the news tab.
 */
public class NewsDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.layout_news_detail;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);
        lblTitleScreen.setText(getString(R.string.news_en));

        News news = (News) getTransferenceData();
        ((TextView) findViewById(R.id.lblNewsTitle)).setText(news.getnewsDescription());
        ((TextView) findViewById(R.id.lblNewsTime)).setText(news.gettime());
        ((TextView) findViewById(R.id.lblNewsDetail)).setText(Html.fromHtml(news.getdetail()));
        ImageView imgNews = (ImageView) findViewById(R.id.imgNewsImage);
        // Picasso refuses an empty path, so an article without an image shows no_image.
        if (!news.getnewsImage().isEmpty()) {
            ImageUtil.loadImage(imgNews, news.getnewsImage());
        } else {
            imgNews.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    protected void onButtonControlLeftClick() {
        // pop() shows NewsActivity again as it was, on its articles; finish() would make the
        // group create it anew, on the categories.
        pop();
    }
}
