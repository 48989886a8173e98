/*
 * Shows the direct children of one category, given by the "id" and "name" extras. It fetches the
 * same full category list as ListCategoryActivity and keeps the entries whose parent ID equals the
 * received id. A tap searches the full list for children of the tapped category. With none, it
 * opens ListProductActivity with the category's link and name; otherwise it opens another
 * ListSubCategoryActivity one level deeper. The tree is therefore walked one screen per level, and
 * the choice rests on children actually present in the response rather than on a child count
 * field.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Category;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.CategoryAdapter;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ListSubCategoryActivity extends BaseActivity {

    private ListView lsvCategory;
    private CategoryAdapter CategoryAdap;
    private Stack<String> stackCategoryID = new Stack<>();

    private List<Category> listCategory;
    private List<Category> listCategoryPerent;
    /**
     * categoryID is the parent whose children this screen lists; sortCategory filters on it.
     */
    private String categoryID, name;



    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);

        name = getIntent().getStringExtra("name");
        // A missing "id" extra leaves categoryID null, and equalsIgnoreCase(null) is false, so no
        // rows would be shown.
        categoryID = getIntent().getStringExtra("id");

        lblTitleScreen.setText(name);

        lsvCategory = (ListView) findViewById(R.id.lsvCategory);
        listCategory = new ArrayList<Category>();
        listCategoryPerent = new ArrayList<Category>();

        ModelManagerListener modelManagerListener = new ModelManagerListener() {
            @Override
            public void OnSuccess(String message) {
                listCategoryPerent = ParserUtility.parseListCategory(message);
                listCategory = sortCategory(listCategoryPerent);
                CategoryAdap = new CategoryAdapter(ListSubCategoryActivity.this,
                        listCategory);
                lsvCategory.setAdapter(CategoryAdap);
                CategoryAdap.notifyDataSetChanged();
                lsvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Here children are found by parent ID, unlike the same-named helper in
                        // ListCategoryActivity, which matches on category ID.
                        List<Category> listSubCategory = subCategory(listCategoryPerent, listCategory.get(position).getCategoryID());
                        if (listSubCategory.size() == 0) {
                            gotoActivityInGroup(ListSubCategoryActivity.this, ListProductActivity.class, new String[]{"link","name"}, new String[]{listCategory.get(position).getLink(),listCategory.get(position).getCategoryName()});
                        } else {
                            // Opening another instance of this screen uses the gotoActivityInGroup
                            // overload that also takes a unique random string.
                            gotoActivityInGroup(ListSubCategoryActivity.this, ListSubCategoryActivity.class, StringUtility.getUniqueRandomString(), new String[]{"id","name"}, new String[]{listCategory.get(position).getCategoryID(), listCategory.get(position).getCategoryName()});
                        }
                    }
                });
            }

            @Override
            public void onWSError(String errCode) {

            }

            @Override
            public void onWSError() {

            }
        };
        // The request is sent with the parent activity as context, while the URL is still built
        // from this activity.
        ModelManager.getLatestNewList(getParentActivity(), modelManagerListener,
                WebServiceConfig.GetLatestNewList(this));

    }

    @Override
    protected void onButtonControlLeftClick() {
        finish();
    }

    private void preCategory() {
        if (stackCategoryID.size() > 1) {
            stackCategoryID.pop();
            getCategory(stackCategoryID.peek());
        } else {
            back();
        }
    }

    /**
     * Keeps the entries whose parent is this screen's category, in response order. With categoryID
     * "12" and parents "12", "3", "12", it returns the first and third entries.
     */
    private List<Category> sortCategory(List<Category> listCategoryPerent) {
        List<Category> listCate = new ArrayList<Category>();
        int inital = listCategoryPerent.size();
        for (int i = 0; i < inital; i++) {
            Category cate = listCategoryPerent.get(i);
            if (cate.getParentID().equalsIgnoreCase(categoryID)) {
                listCate.add(cate);
            }
        }

        return listCate;
    }

    /**
     * Used on tap to test whether a category has any children in the full list; an empty result
     * means the tapped category is a leaf.
     */
    private List<Category> subCategory(List<Category> listCategoryPerent, String category) {
        List<Category> listCate = new ArrayList<Category>();
        int inital = listCategoryPerent.size();
        for (int i = 0; i < inital; i++) {
            Category cate = listCategoryPerent.get(i);
            if (cate.getParentID().equalsIgnoreCase(category)) {
                listCate.add(cate);
            }
        }
        return listCate;
    }


    private void getCategory(String category) {
    }

    @Override
    protected int getContentViewID() {
        // Shares its layout and lsvCategory view with ListCategoryActivity.
        return R.layout.layout_list_categorys;
    }

    @Override
    protected void onButtonControlRightClick() {

    }

}
