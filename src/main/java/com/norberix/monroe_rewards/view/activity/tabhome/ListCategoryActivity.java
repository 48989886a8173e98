/*
 * Shows the top-level categories of the catalogue. On creation it requests the full category list
 * and parses the response. It keeps only the entries whose parent ID is "0" and binds those to the
 * list view. Tapping a row opens ListSubCategoryActivity with the category's id and name when its
 * child count is non-zero. Otherwise it opens ListProductActivity with the category's link and
 * name; both screens open inside the activity group. The left control button closes the screen.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.framework.common.log.Logger;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Category;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.adapter.CategoryAdapter;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ListCategoryActivity extends BaseActivity {

    private ListView lsvCategory;
    private CategoryAdapter CategoryAdap;
    private Stack<String> stackCategoryID = new Stack<>();

    /**
     * Only the filtered rows the adapter shows, so a click position indexes straight into this
     * list.
     */
    private List<Category> listCategory;
    /**
     * Every category parsed from the response, top-level or not.
     */
    private List<Category> listCategoryPerent;



    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);

        lblTitleScreen.setText(getString(R.string.titleListCategoryScreen));

        lsvCategory = (ListView) findViewById(R.id.lsvCategory);
        // Both lists start empty and are replaced wholesale when the response arrives; no adapter
        // is set until then, so no row can be tapped earlier.
        listCategory = new ArrayList<Category>();
        listCategoryPerent = new ArrayList<Category>();

        ModelManagerListener modelManagerListener = new ModelManagerListener() {
            @Override
            public void OnSuccess(String message) {
                // Each success rebuilds both lists and a new adapter from the raw response string.
                listCategoryPerent = ParserUtility.parseListCategory(message);
                listCategory = sortCategory(listCategoryPerent);
                CategoryAdap = new CategoryAdapter(ListCategoryActivity.this,
                        listCategory);
                lsvCategory.setAdapter(CategoryAdap);
            }

            @Override
            public void onWSError(String errCode) {

            }

            @Override
            public void onWSError() {

            }
        };
        // The listener above is the only place the list gets filled, so rows appear only after
        // this request succeeds.
        ModelManager.getLatestNewList(this, modelManagerListener,
                WebServiceConfig.GetLatestNewList(this));

        lsvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The child count arrives as text and is parsed here; "3" leads to the subcategory
                // screen and "0" to the product list. Text that is not an integer makes parseInt
                // throw.
                int CateNumber = Integer.parseInt(listCategory.get(position).getChil_cate().toString());
                if (CateNumber != 0){
                    gotoActivityInGroup(ListCategoryActivity.this, ListSubCategoryActivity.class, new String[]{"id","name"}, new String[]{listCategory.get(position).getCategoryID(), listCategory.get(position).getCategoryName()});
                }else {
                    gotoActivityInGroup(ListCategoryActivity.this, ListProductActivity.class, new String[]{"link","name"}, new String[]{listCategory.get(position).getLink(),listCategory.get(position).getCategoryName()});
                }
            }
        });

    }

    @Override
    protected void onButtonControlLeftClick() {
        Logger.e(TAG, "stack size = " + stackCategoryID.size());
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
     * Despite its name, this filters rather than sorts, keeping response order. For parent IDs
     * "0", "5", "0" it returns the first and third entries. A null parent ID would throw.
     */
    private List<Category> sortCategory(List<Category> listCategoryPerent) {
        List<Category> listCate= new ArrayList<Category>();
        int inital=listCategoryPerent.size();
        for (int i=0;i<inital;i++){
            Category cate = listCategoryPerent.get(i);
            if (cate.getParentID().equalsIgnoreCase("0")){
                listCate.add(cate);
            }
        }

        return listCate;
    }

    /**
     * Collects the entries whose own category ID equals the argument, ignoring case, in response
     * order.
     */
    private List<Category> subCategory(List<Category> listCategoryPerent,String category) {
        List<Category> listCate= new ArrayList<Category>();
        int inital=listCategoryPerent.size();
        for (int i=0;i<inital;i++){
            Category cate = listCategoryPerent.get(i);
            if (cate.getCategoryID().equalsIgnoreCase(category)){
                listCate.add(cate);
            }
        }
        return listCate;
    }

    private void getCategory(String category) {
    }

    @Override
    protected int getContentViewID() {
        // Same layout as ListSubCategoryActivity, which reuses the lsvCategory list view.
        return R.layout.layout_list_categorys;
    }

    @Override
    protected void onButtonControlRightClick() {

    }

}
