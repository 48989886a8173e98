/*
 * Shows one product's detail screen from values passed in the launching intent: an image pager at
 * the top and three sections (price and description, a list of other products, and comments) that
 * the user switches between. initUI copies the intent extras into string fields, and the section
 * switcher, the add-to-cart button and the comment calls all read those fields later. Each section
 * change goes through slideMoreInformation, whether it comes from a tab label or a slide button.
 * The two lists are fetched from the server through ModelManager only when needed: other products
 * while their list is null or empty, and comments while listComment is null. Posting a new comment
 * resets listComment to null so the comment list is fetched again.
 */
package com.norberix.monroe_rewards.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.common.Response;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.Comment;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ProductViewFragment;
import com.norberix.monroe_rewards.view.adapter.CommentAdapter;
import com.norberix.monroe_rewards.view.adapter.PromotionListAdapter;
import com.norberix.monroe_rewards.view.dialogs.AddCommentDialog;
import com.norberix.monroe_rewards.view.dialogs.IDialogButtonClickListener;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.view.widget.CirclePageIndicator;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshBase;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshView;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick handles every tab label, slide button, the add-comment label and lblOption, telling
 * them apart by comparing references.
 */
public class ProductDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private TextView lblOption, lblPrice, lblDiscountprice, lblDiscountPercent,
            lbltitle;
    private TextView tvDescription;
    /**
     * Filled once from intent extras in initUI. The values stay as strings and are parsed only
     * when they are shown or when the cart button is pressed, so quantity must hold an integer
     * string for Integer.parseInt.
     */
    private String id, title, price, currency, sku, image, promotion_price,
            optionSize, optionColor, quantity, content;
    private LinearLayout layoutInfomation, layoutCommentProduct;
    private PullToRefreshBase<ListView> mPullRefreshListView;
    private TextView lblProductName;
    private CommentAdapter commentAdapter;
    private PromotionListAdapter productAdap;
    private ListView lsvCommentProduct;
    private ListView lsvOtherProduct;
    private TextView btnInfomation, btnOtherProduct, btnComment;
    private Button btnInfomationSlide, btnOtherProductSlide, btnCommentSlide;
    private ImageView imgHandle;
    private TextView btnAddNewCommand;

    /**
     * Section 1 calls loadOtherProduct only while this is 0. At 0 it runs on every visit, and
     * loadOtherProduct itself decides whether a new request is needed.
     */
    private int countPage = 0;
    /**
     * A null or empty list means the other-products request has to be sent again.
     */
    private List<Product> listOtherProduct;
    private List<Product> listimageProduct;
    /**
     * Null means comments must be fetched. Once the fetch starts it is set to an empty list, so
     * later visits to the comments section send no new request.
     */
    private List<Comment> listComment;
    /**
     * Only onButtonControlRightClick assigns this, so it is still null during the first initData
     * call.
     */
    private Product product = null;

    /**
     * Sets up the inherited header: a back button on the left, the cart icon hidden, and an
     * add-to-cart label with a small right margin. initUI must run before initData because
     * initData uses the views that initUI binds.
     */
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        lblTitleScreen.setText(getString(R.string.titleDetailProductScreen));
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setBackgroundResource(R.drawable.btn_cart);
        btnControlRight.setVisibility(View.GONE);
        lblControlRight.setVisibility(View.VISIBLE);
        lblControlRight.setText(getString(R.string.strAddToCart));
        lblControlRight.setBackgroundResource(R.drawable.bg_add_to_cart);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.margin_padding_small), 0);
        lblControlRight.setLayoutParams(layoutParams);
        initUI();
        initData();
    }

    /**
     * Reads the extras, binds the views and builds the image pager. content must not be null,
     * because contains is called on it before anything else checks it.
     */
    private void initUI() {
        listimageProduct = new ArrayList<Product>();
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        price = getIntent().getStringExtra("price");
        currency = getIntent().getStringExtra("currency");
        sku = getIntent().getStringExtra("sku");
        image = getIntent().getStringExtra("image");
        promotion_price = getIntent().getStringExtra("promotion_price");
        optionSize = getIntent().getStringExtra("option_size");
        optionColor = getIntent().getStringExtra("option_color");
        quantity = getIntent().getStringExtra("quantity");

        pager = (ViewPager) findViewById(R.id.pagerProductImages);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        lblOption = (TextView) findViewById(R.id.lblOption);
        lbltitle = (TextView) findViewById(R.id.lbltitle);
        lblPrice = (TextView) findViewById(R.id.lblPrice);
        lblDiscountprice = (TextView) findViewById(R.id.lblDiscountprice);
        lblDiscountPercent = (TextView) findViewById(R.id.lblDiscountPercent);
        layoutInfomation = (LinearLayout) findViewById(R.id.layoutInfomation);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        lsvCommentProduct = (ListView) findViewById(R.id.lsvCommentProduct);

        // When the description HTML contains the text "img", StringUtility.getAllImageInfo pulls
        // the pages out of that HTML. Otherwise the pager gets a single page built from the image
        // extra wrapped in a Product.
        if (content.contains("img")) {
            listimageProduct = StringUtility.getAllImageInfo(content, this);
            ImageFragmentAdapter mAdapter = new ImageFragmentAdapter(
                    getSupportFragmentManager(), listimageProduct);
            pager.setAdapter(mAdapter);
            indicator.setViewPager(pager);
        } else {
            List<Product> list = new ArrayList<Product>();
            list.add(new Product(image));
            ImageFragmentAdapter mAdapter = new ImageFragmentAdapter(
                    getSupportFragmentManager(), list);
            pager.setAdapter(mAdapter);
            indicator.setViewPager(pager);

        }
        // The pull-to-refresh widget wraps the real ListView. getRefreshableView returns that
        // inner list, which receives the adapter and the item clicks.
        mPullRefreshListView = (PullToRefreshView) findViewById(R.id.lsvOtherProduct);
        lsvOtherProduct = mPullRefreshListView.getRefreshableView();
        lblProductName = (TextView) findViewById(R.id.lblProductName);
        lblProductName.setText(title);
        imgHandle = (ImageView) findViewById(R.id.imgHandle);
        btnInfomationSlide = (Button) findViewById(R.id.btnInformationSlide);
        btnOtherProductSlide = (Button) findViewById(R.id.btnOtherProductSlide);
        btnCommentSlide = (Button) findViewById(R.id.btnCommentSlide);
        btnInfomation = (TextView) findViewById(R.id.btnInfomation);
        btnOtherProduct = (TextView) findViewById(R.id.btnOtherProduct);
        btnComment = (TextView) findViewById(R.id.btnComment);
        btnInfomation.setOnClickListener(this);
        btnOtherProduct.setOnClickListener(this);
        btnComment.setOnClickListener(this);

        btnInfomationSlide.setOnClickListener(this);
        btnOtherProductSlide.setOnClickListener(this);
        btnCommentSlide.setOnClickListener(this);
        layoutCommentProduct = (LinearLayout) findViewById(R.id.layoutCommentProduct);
        btnAddNewCommand = (TextView) findViewById(R.id.btnAddNewCommand);
        btnAddNewCommand.setOnClickListener(this);
        lblOption.setOnClickListener(this);
        // Opens the information section and fills the title, price and description. It must come
        // after all findViewById calls, because it touches views from every section.
        slideMoreInformation(0);
    }

    /**
     * Sets the product name only when product is already set, which is not the case on first
     * creation.
     */
    private void initData() {
        if (product != null) {
            lblProductName.setText(title);
        }
    }

    @Override
    protected void onButtonControlLeftClick() {
        pop();
    }

    /**
     * Builds a new Product from the stored extras on each press. A quantity of "0" or less shows
     * an out-of-stock toast; for example "3" passes the check and hands the product to
     * onAddProductToCart.
     */
    @Override
    protected void onButtonControlRightClick() {
        product = new Product();
        product.setProductID(id);
        product.setProductName(title);
        product.setPrice(price);
        product.setCurrency(currency);
        product.setSku(sku);
        product.setPromotion_price(promotion_price);
        product.setProductImage(image);
        product.setOptionSize(optionSize);
        product.setOptionColors(optionColor);
        product.setQuantity(Integer.parseInt(quantity));

        if (Integer.parseInt(quantity) <= 0) {
            Toast.makeText(self, "Product out of stock!", Toast.LENGTH_SHORT).show();
        } else {
            onAddProductToCart(this, product, true);
        }
    }

    /**
     * Gives the pager one page per Product, each page an ImagesFragment for that entry. All page
     * titles are empty strings.
     */
    class ImageFragmentAdapter extends FragmentPagerAdapter {
        List<Product> arrProduct;

        public ImageFragmentAdapter(FragmentManager fm,
                                    List<Product> arrProduct) {
            super(fm);
            this.arrProduct = arrProduct;
        }

        @Override
        public Fragment getItem(int position) {
            return ImagesFragment.newInstance(ProductDetailActivity.this,
                    arrProduct.get(position));
        }

        @Override
        public int getCount() {
            return arrProduct.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Left empty; this screen gets its data through the ModelManager listeners instead.
     */
    @Override
    public void processData(Response response) {

    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_detail_product;
    }

    /**
     * The tab labels only switch the section. The slide buttons also reset all three backgrounds
     * so that only the pressed one shows its selected drawable.
     */
    @Override
    public void onClick(View v) {
        if (v == btnInfomation) {
            slideMoreInformation(0);
        } else if (v == btnInfomationSlide) {
            btnInfomationSlide
                    .setBackgroundResource(R.drawable.btn_left_selected);
            btnOtherProductSlide.setBackgroundResource(R.drawable.btn_middle);
            btnCommentSlide.setBackgroundResource(R.drawable.btn_right);
            slideMoreInformation(0);
        } else if (v == btnOtherProduct) {
            slideMoreInformation(1);
        } else if (v == btnOtherProductSlide) {
            btnInfomationSlide.setBackgroundResource(R.drawable.btn_left);
            btnOtherProductSlide
                    .setBackgroundResource(R.drawable.btn_middle_selected);
            btnCommentSlide.setBackgroundResource(R.drawable.btn_right);
            slideMoreInformation(1);
        } else if (v == btnComment) {
            slideMoreInformation(2);
        } else if (v == btnCommentSlide) {
            btnInfomationSlide.setBackgroundResource(R.drawable.btn_left);
            btnOtherProductSlide.setBackgroundResource(R.drawable.btn_middle);
            btnCommentSlide
                    .setBackgroundResource(R.drawable.btn_right_selected);
            slideMoreInformation(2);
        } else if (v == btnAddNewCommand) {
            // An empty stored access token shows a centred login toast instead of the dialog. The
            // value must not be null, since equals is called on it.
            String access_token = GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN");
            if (!access_token.equals("")) {
                // The tab group's window inside a group, this screen's on its own.
                AddCommentDialog addCommentDialog = new AddCommentDialog(
                        getParent() != null ? getParent() : this, new IDialogButtonClickListener() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void buttonOkClick(final Object item) {
                        // The pattern gives year-month-day and a 24-hour hour:minute:second in the
                        // device's default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date datetime = new Date();
                        String stime = formatter.format(datetime);

                        final Comment comment = (Comment) item;
                        comment.settime(stime);
                        // Sends only the product id, the comment text and the access token. The
                        // time stored on the comment is not passed to this call.
                        ModelManager.addComment(ProductDetailActivity.this, id,
                                comment.getdetailComment(),
                                GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"),
                                new ModelManagerListener() {

                                    @Override
                                    public void OnSuccess(String response) {
                                        // Nulling the list lets loadComment's null check through,
                                        // so the full comment list is fetched again and a new
                                        // adapter replaces the old one.
                                        listComment.clear();
                                        listComment = null;
                                        loadComment();

                                    }

                                    @Override
                                    public void onWSError() {
                                        Toast.makeText(ProductDetailActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
                                    }

                                    // The variant that carries a message shows nothing to the
                                    // user.
                                    @Override
                                    public void onWSError(String strMessage) {
                                    }
                                });

                    }
                });
                addCommentDialog.show();
            } else {
                Toast toast = Toast.makeText(this, R.string.login, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Section 0 is information, 1 is other products and 2 is comments. It gives the matching label
     * the active colour and the others the inactive one, and shows only that section's container.
     * Any other value changes nothing.
     */
    private void slideMoreInformation(int section) {
        switch (section) {
            case 0:
                btnInfomation.setBackgroundColor(getResources().getColor(
                        R.color.active_menu));
                btnOtherProduct.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                btnComment.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                layoutInfomation.setVisibility(View.VISIBLE);
                mPullRefreshListView.setVisibility(View.GONE);

                layoutCommentProduct.setVisibility(View.GONE);
                // No promotion price (missing or empty) or "0" means no promotion. Any other value
                // takes the discounted layout.
                if (!TextUtils.isEmpty(promotion_price) && !"0".equals(promotion_price)) {
                    ((View) (lblDiscountprice.getParent()))
                            .setVisibility(View.VISIBLE);
                    // The title is set in both branches, and the description is rendered from HTML
                    // in both.
                    lbltitle.setText(title);
                    // An empty price leaves the price labels and discount percent as they were.
                    // price must not be null, since isEmpty is called on it.
                    if (!price.isEmpty()) {
                        // In the discounted layout, lblPrice shows the promotion price and
                        // lblDiscountprice shows the original price struck through. For example,
                        // currency "$" and promotion "40" give "$40.00".
                        lblPrice.setText(currency
                                + String.format("%.2f", Float.parseFloat(promotion_price)));
                        lblDiscountprice.setText(currency
                                + String.format("%.2f", Float.parseFloat(price)));
                        lblDiscountprice.setPaintFlags(lblDiscountprice.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                        // The discount is 100 minus the promotion-to-price ratio times 100, and
                        // the int cast drops the fraction. Price 50 and promotion 40 give 100 - 80
                        // = 20, shown as "20%". Price 30 and promotion 20 give 100 - 66.67 =
                        // 33.33, shown as "33%".
                        int discount = (int) (100 - (Float.parseFloat(promotion_price) / Float
                                .parseFloat(price)) * 100);
                        lblDiscountPercent.setText(discount + "%");
                    }
                    tvDescription.setText(Html.fromHtml(content));
                    tvDescription.setTextColor(getResources().getColor(R.color.secondary_text));
                } else {
                    ((View) (lblDiscountprice.getParent()))
                            .setVisibility(View.GONE);
                    lbltitle.setText(title);

                    if (!price.isEmpty())
                        lblPrice.setText(currency
                                + String.format("%.2f", Float.parseFloat(price)));
                    tvDescription.setText(Html.fromHtml(content));
                    tvDescription.setTextColor(getResources().getColor(R.color.secondary_text));
                }
                break;
            case 1:
                btnInfomation.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                btnOtherProduct.setBackgroundColor(getResources().getColor(
                        R.color.active_menu));
                btnComment.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                layoutInfomation.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                layoutCommentProduct.setVisibility(View.GONE);
                // While countPage is 0, loadOtherProduct runs on every visit to this section; it
                // either sends a request or rebinds the cached list.
                if (countPage == 0) {
                    loadOtherProduct();
                }
                break;
            case 2:
                btnInfomation.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                btnOtherProduct.setBackgroundColor(getResources().getColor(
                        R.color.inactive_menu));
                btnComment.setBackgroundColor(getResources().getColor(
                        R.color.active_menu));
                layoutInfomation.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.GONE);

                layoutCommentProduct.setVisibility(View.VISIBLE);
                // This runs on every visit, but loadComment sends a request only while listComment
                // is null.
                loadComment();
                break;

            default:
                break;
        }
    }

    /**
     * An empty list is assigned before the request, so repeated calls while the request is pending
     * do not send a second one. A successful reply replaces it with the parsed comments and a new
     * adapter. After an error the empty list stays, and no new request is sent until a posted
     * comment resets it to null.
     */
    public void loadComment() {
        if (listComment == null) {
            listComment = new ArrayList<Comment>();
            ModelManager.getListComment(this, id, new ModelManagerListener() {

                @Override
                public void onWSError() {
                    Toast.makeText(ProductDetailActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onWSError(String strMessage) {
                }

                @Override
                public void OnSuccess(String response) {
                    listComment = ParserUtility.parseListComment(response);

                    commentAdapter = new CommentAdapter(ProductDetailActivity.this, listComment);
                    lsvCommentProduct.setAdapter(commentAdapter);
                }
            });
        }
    }

    /**
     * Unlike comments, an empty result does not stop retries: the size check sends the request
     * again on the next visit. A filled list is simply bound again without a network call.
     */
    public void loadOtherProduct() {
        if (listOtherProduct == null || listOtherProduct.size() == 0) {
            listOtherProduct = new ArrayList<Product>();
            ModelManager.getListOther(this, id, sku, new ModelManagerListener() {
                @Override
                public void OnSuccess(String response) {
                    // binOtherData must run after this assignment, because both the adapter and
                    // the click handlers read listOtherProduct.
                    listOtherProduct = ParserUtility.parseListLatest(response);
                    binOtherData();
                }

                @Override
                public void onWSError() {
                    Toast.makeText(ProductDetailActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onWSError(String strMessage) {
                }
            });
        } else {
            binOtherData();
        }
    }


    /**
     * Creates a new adapter on every call and ends any refresh that is in progress. The refresh
     * listener it installs only hides the refresh indicator after 1000 ms; it does not reload
     * anything.
     */
    public void binOtherData() {
        productAdap = new PromotionListAdapter(this, listOtherProduct,
                itemsOnClickListener);
        lsvOtherProduct.setAdapter(productAdap);
        productAdap.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.onRefreshComplete();
                            }
                        }, 1000);

            }
        });

        // The clicked position is reduced by one before the lookup, so row 1 opens element 0 of
        // listOtherProduct.
        lsvOtherProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                gotoProductDetailActivity(ProductDetailActivity.this,
                        listOtherProduct.get(position - 1));
            }
        });
    }

    /**
     * Receives row callbacks from PromotionListAdapter. Here the positions are used directly as
     * list indexes, with no shift.
     */
    private ProductViewFragment.IOnPageProductInfo itemsOnClickListener = new ProductViewFragment.IOnPageProductInfo() {

        @Override
        public void onViewClick(int position) {
            // Opens another instance of this detail screen for the chosen product.
            Product item = listOtherProduct.get(position);
            gotoProductDetailActivity(ProductDetailActivity.this, item);
        }

        @Override
        public void onBuyClick(int position) {
            Product item = listOtherProduct.get(position);
            // Only products still in stock can be added to the cart
            if  (item.getQuantity() <= 0){
                Toast.makeText(self, "Product out of stock", Toast.LENGTH_SHORT).show();

            } else{
                onAddProductToCart(ProductDetailActivity.this, item, true);

            }
        }

    };


}
