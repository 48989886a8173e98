package com.norberix.monroe_rewards.view.activity.tabnews;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.framework.common.Request;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.News;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.ActivityID;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.NewsAdapter;
import com.norberix.monroe_rewards.view.adapter.NewsCateAdapter;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * First screen of the news tab. The list shows the news categories; a tap on one shows its
 * articles in the same list, and a tap on an article opens NewsDetailActivity. The left button and
 * the back key return from the articles to the categories.
 */
public class NewsActivity extends BaseActivity {

    private ListView lsvNews;
    private List<News> listCategory = new ArrayList<News>();
    private List<News> listNews = new ArrayList<News>();
    /** True while the list shows one category's articles. */
    private boolean isShowingArticles = false;

    @Override
    protected int getContentViewID() {
        return R.layout.layout_news;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);

        lsvNews = (ListView) findViewById(R.id.lsvNews);
        lsvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowingArticles) {
                    // The article reaches NewsDetailActivity as the Request data, through the
                    // controller (id 1010).
                    Request request = new Request("showNews", listNews.get(position));
                    request.setActivityID(ActivityID.ACTIVITY_ID_NEWS_DETAIL);
                    gotoActivityInGroup(NewsActivity.this, request);
                } else {
                    loadArticles(listCategory.get(position));
                }
            }
        });

        showCategories();
        ModelManager.getLatestNewList(this, new ModelManagerListener() {
            @Override
            public void OnSuccess(String json) {
                listCategory = ParserUtility.parseListnew(json);
                showCategories();
            }

            @Override
            public void onWSError(String error) {
            }

            @Override
            public void onWSError() {
                Toast.makeText(NewsActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
            }
        }, WebServiceConfig.NewActivity(this));
    }

    private void showCategories() {
        isShowingArticles = false;
        // A tab root: no way back from the categories.
        btnControlLeft.setVisibility(View.INVISIBLE);
        lblTitleScreen.setText(getString(R.string.news_en));
        lsvNews.setAdapter(new NewsCateAdapter(this, listCategory));
    }

    private void loadArticles(final News category) {
        // Category links may be relative to the backend, like the product list links.
        String url = category.geturl();
        if (!url.startsWith("http")) {
            url = WebServiceConfig.GetLinkAPI(this) + url;
        }
        ModelManager.getLatestNewList(this, new ModelManagerListener() {
            @Override
            public void OnSuccess(String json) {
                listNews = ParserUtility.parseListViewNews(json);
                isShowingArticles = true;
                btnControlLeft.setVisibility(View.VISIBLE);
                lblTitleScreen.setText(category.getnewsDescription());
                lsvNews.setAdapter(new NewsAdapter(NewsActivity.this, listNews));
            }

            @Override
            public void onWSError(String error) {
            }

            @Override
            public void onWSError() {
                Toast.makeText(NewsActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
            }
        }, url);
    }

    @Override
    protected void onButtonControlLeftClick() {
        showCategories();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the articles for the categories; on the categories it is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowingArticles) {
                showCategories();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
