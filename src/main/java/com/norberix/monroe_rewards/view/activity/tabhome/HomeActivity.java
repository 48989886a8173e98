/*
 * Builds the home tab screen, which shows three product lists: banner, hot and new. The lists are
 * fetched through ModelManager and parsed by ParserUtility when any of them is missing, then bound
 * to three ViewPagers and to two ListViews inside a sliding drawer. A Timer advances the banner
 * pager on the UI thread; onPause and onDestroy cancel it, and onResume reschedules it through
 * bindProductBanner. The prev/next arrows and the page indicators share the currentNewItem and
 * currentHotItem indexes, which updateNewButtons and updateHotButtons clamp. Buy taps pass through
 * checkStockProduct before onAddProductToCart, and view taps open the product detail screen.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.android.framework.common.Request;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.FruitySharedPreferences;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.SharedPref;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.ActivityID;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabsearch.SearchActivity;
import com.norberix.monroe_rewards.view.adapter.PromotionListAdapter;
import com.norberix.monroe_rewards.view.widget.CirclePageIndicator;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen of app
 *
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener{
	
	private SlidingDrawer slidingDrawerHomeScreen;
	/**
	 * bestSellProduct is the banner pager that the timer auto-advances; the other two pagers show
	 * the new and hot products.
	 */
	private ViewPager bestSellProduct;
	private ViewPager newProducPager;
	private ViewPager hotProductPager;
	
	private ImageView imgHandle;
	private ImageView imgOpenDrawner;
	private ImageView imgCloseDrawner;
	private CirclePageIndicator indicatorNewProduct;
	private CirclePageIndicator indicatorHotProduct;
	private Button btnPrevNew;
	private Button btnPrevHot;
	private Button btnNextNew;
	private Button btnNextHot;
	
	private ListView lsvProductDetail;
	private ListView lsvProductHotDetail;
	private PromotionListAdapter productDetailAdap;
	
	private Button btnNewProduct;
	private Button btnHotProduct;
	private Button btnNewProductSlide;
	private Button btnHotProductSlide;
	
	private List<Product> listProductBanner;
	private List<Product> listProductHot;
	private List<Product> listProductNew;
	/**
	 * Starts empty; while it stays empty, every in-stock buy goes straight to onAddProductToCart.
	 */
	private List<CartItem> listCartItem = new ArrayList<CartItem>();
	
	
	/**
	 * Can be replaced in bindProductBanner, so code must always read the field rather than keep an
	 * earlier reference to the timer.
	 */
	private Timer timerBanner;
	/**
	 * Index of the banner page shown; the timer task increments it and wraps it to 0 when it
	 * reaches the banner list size.
	 */
	private int currentBannerPage = 0;
	/**
	 * Selected page of the new and hot pagers; the update*Buttons methods keep each one within
	 * 0..size-1.
	 */
	private int currentNewItem = 0;
	private int currentHotItem = 0;
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		
		
		// The global preference holders are rebuilt each time this screen is created, using the
		// parent activity as context.
		GlobalValue.prefs = new FruitySharedPreferences(getParentActivity());
		GlobalValue.pref = new SharedPref(getParentActivity());
		
		timerBanner = new Timer();
		
		btnControlLeft.setBackgroundResource(R.drawable.btn_category);
		btnControlRight.setBackgroundResource(R.drawable.tabbar_search);
		lblTitleScreen.setText(getString(R.string.titleHomeScreen));
		
		bestSellProduct = (ViewPager)findViewById(R.id.bestSellProduct);
		 
		newProducPager = (ViewPager)findViewById(R.id.newProductPager);
		hotProductPager = (ViewPager)findViewById(R.id.hotProductPager);
		
		indicatorNewProduct = (CirclePageIndicator)findViewById(R.id.indicatorNewProduct);
		indicatorHotProduct = (CirclePageIndicator)findViewById(R.id.indicatorHotProduct);
		
		btnPrevNew = (Button)findViewById(R.id.btnPrevNew);
		btnPrevHot = (Button)findViewById(R.id.btnPrevHot);
		btnNextNew = (Button)findViewById(R.id.btnNextNew);
		btnNextHot = (Button)findViewById(R.id.btnNextHot);
		
		btnPrevNew.setOnClickListener(this);
		btnPrevHot.setOnClickListener(this);
		btnNextNew.setOnClickListener(this);
		btnNextHot.setOnClickListener(this);
		
		btnNewProduct = (Button)findViewById(R.id.btnNewProduct);
		btnNewProduct.setOnClickListener(this);
		btnHotProduct = (Button)findViewById(R.id.btnHotProduct);
		btnHotProduct.setOnClickListener(this);
		
		lsvProductDetail = (ListView)findViewById(R.id.lsvProductDetail);
		lsvProductHotDetail = (ListView)findViewById(R.id.lsvProductHotDetail);
		
		imgHandle = (ImageView)findViewById(R.id.imgHandle);
		imgOpenDrawner = (ImageView)findViewById(R.id.imgControlDrawner);
		imgCloseDrawner = (ImageView)findViewById(R.id.imgCloseDrawner);
		
		imgOpenDrawner.setOnClickListener(this);
		imgCloseDrawner.setOnClickListener(this);
		
		slidingDrawerHomeScreen = (SlidingDrawer)findViewById(R.id.slidingDrawerHomeScreen);
		slidingDrawerHomeScreen.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			
			@Override
			public void onDrawerOpened() {
				imgHandle.setBackgroundResource(R.drawable.btn_slide_down);
				// The slide buttons are looked up only on the first opening. After that both
				// fields are non-null, so later openings only swap the handle image, and the tab
				// is reset to new products only that first time.
				if(btnNewProductSlide == null && btnHotProductSlide == null){
					btnNewProductSlide =  (Button)findViewById(R.id.btnNewProductSlide);
					btnHotProductSlide =  (Button)findViewById(R.id.btnHotProductSlide);
					
					btnNewProductSlide.setOnClickListener(HomeActivity.this);
					btnHotProductSlide.setOnClickListener(HomeActivity.this);
					viewNewOrHotProduct(0);
				}
			}
		});
		
		slidingDrawerHomeScreen.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			
			@Override
			public void onDrawerClosed() {
				imgHandle.setBackgroundResource(R.drawable.btn_slide_up);
			}
		});
		
		// With saved state, the lists are restored, but the screen then starts TabHomeActivity and
		// finishes itself. The restored lists are therefore never bound in this instance.
		if ( savedInstanceState != null){
			listProductBanner = savedInstanceState.getParcelableArrayList("bannerProductList");
			listProductHot = savedInstanceState.getParcelableArrayList("hotProductList");
			listProductNew = savedInstanceState.getParcelableArrayList("newProductList");
			startActivity(new Intent(this, TabHomeActivity.class));
			finish();
		}else{
			loadData();
			// The slide buttons are still null at this point, so only the header buttons and the
			// pager containers switch to the new-products tab.
			viewNewOrHotProduct(0);
		}
	}
	
	/*
	 * Load home products from server unless all lists are already filled
	 */
	private void loadData(){
		// One null or empty list is enough to reload all three lists; only when all three hold
		// items is the request skipped and the data bound directly.
		if (listProductHot == null || listProductHot.size() == 0 || listProductNew == null || listProductNew.size() == 0 || listProductBanner == null || listProductBanner.size() == 0){
			ModelManager.getAllProductsForHomeScreen(getParentActivity(), new ModelManagerListener() {

				@Override
				public void onWSError() {
					Toast.makeText(HomeActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onWSError(String message) {
				}

				@Override
				public void OnSuccess(String response) {
					// The same response is parsed three times, once per key; hot products come
					// from the "featured" key.
					listProductHot = ParserUtility.parseHomeData(response, "featured");
					listProductNew = ParserUtility.parseHomeData(response, "new");
					listProductBanner = ParserUtility.parseHomeData(response, "banner");
					bindData();
				}
			});
		}else
			bindData();
	}

	/*
	 * Bind data to View
	 */
	private void bindData(){
		bindDataProductHot();
		bindProductNew();
		bindProductBanner();
	}
	
	/**
	 * Save product lists so they survive recreation, e.g. on rotation
     */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The lists are stored under the same keys that onAfterCreate reads back. A list that is
		// still null because no response has arrived is stored as null.
		outState.putParcelableArrayList("bannerProductList", (ArrayList<? extends Parcelable>) listProductBanner);
		outState.putParcelableArrayList("hotProductList", (ArrayList<? extends Parcelable>) listProductHot);
		outState.putParcelableArrayList("newProductList", (ArrayList<? extends Parcelable>) listProductNew);
	}

	/**
	 * Pause method of activity ( Before on Stop); stops the banner timer
     */
	@Override
	protected void onPause() {
		super.onPause();
		    
		timerBanner.cancel();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Cancels the banner timer, also one that a response arriving while paused has started
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerBanner.cancel();
	}
	
	@Override
	protected void onButtonControlLeftClick() {
		// Opens the category list inside the tab's activity group, addressed by an ActivityID
		// rather than by a class.
		Request req = new Request("showCategory", "");
		req.setActivityID(ActivityID.ACTIVITY_ID_LIST_CATEGORY);
		gotoActivityInGroup(HomeActivity.this, req);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "OnResume");
		// Once the banners are bound, their auto-scroll starts again on a new timer: the one
		// cancelled in onPause, or one started while paused, is cancelled and bindProductBanner
		// replaces it.
		if (listProductBanner != null) {
			timerBanner.cancel();
			bindProductBanner();
		}
	}

	@Override
	protected void onButtonControlRightClick() {
		gotoActivityInGroup(HomeActivity.this, SearchActivity.class, new String[]{"search"}, new String[]{"search"});
	}

	@Override
	protected int getContentViewID() {
		return R.layout.layout_home;
	}

	@Override
	public void onClick(View src) {
		// One listener serves every registered view and dispatches on the clicked view. Prev and
		// next only change the index; the update methods then clamp it and move the pager.
		if (src.equals(btnNewProduct) || src.equals(btnNewProductSlide)){
			viewNewOrHotProduct(0);
		}else if (src.equals(btnHotProduct) || src.equals(btnHotProductSlide)){
			viewNewOrHotProduct(1);
		}else if (src.equals(imgOpenDrawner)){
			slidingDrawerHomeScreen.animateOpen();
		}else if (src.equals(imgCloseDrawner)){
			slidingDrawerHomeScreen.animateClose();
		}else if (src.equals(btnPrevNew)){
			currentNewItem--;
			updateNewButtons();
		}else if (src.equals(btnNextNew)){
			currentNewItem++;
			updateNewButtons();
		}else if (src.equals(btnPrevHot)){
			currentHotItem--;
			updateHotButtons();
		}else if (src.equals(btnNextHot)){
			currentHotItem++;
			updateHotButtons();
		}
	}
	
	private void updateNewButtons(){
		// Clamps the index and hides the arrow at each end. Example with 3 products: pressing next
		// at index 2 gives 3, which is clamped back to 2 and hides next. With an empty list the
		// upper bound is -1, so the index ends at -1 and both arrows are hidden.
		if (currentNewItem <= 0){
			currentNewItem = 0;
			btnPrevNew.setVisibility(View.INVISIBLE);
		}else{
			btnPrevNew.setVisibility(View.VISIBLE);
		}
		if (currentNewItem >= listProductNew.size() - 1){
			currentNewItem = listProductNew.size() - 1;
			btnNextNew.setVisibility(View.INVISIBLE);
		}else{
			btnNextNew.setVisibility(View.VISIBLE);
		}
		// The pager is moved only once it has child page views, so a pager with no pages is left
		// alone.
		if (newProducPager.getChildCount() > 0){
			newProducPager.setCurrentItem(currentNewItem);
		}
	}
	
	private void updateHotButtons(){
		if (currentHotItem <= 0){
			currentHotItem = 0;
			btnPrevHot.setVisibility(View.INVISIBLE);
		}else{
			btnPrevHot.setVisibility(View.VISIBLE);
		}
		if (currentHotItem >= listProductHot.size() - 1){
			currentHotItem = listProductHot.size() -1;
			btnNextHot.setVisibility(View.INVISIBLE);
		}else{
			btnNextHot.setVisibility(View.VISIBLE);
		}
		// Here the guard is the list size, so an empty hot list leaves the index at -1 and the
		// pager untouched.
		if (listProductHot.size() > 0){
			hotProductPager.setCurrentItem(currentHotItem);
		}
	}
	
	/**
	 * tabIndex 0 selects the new products and 1 the hot products; any other value changes nothing.
	 * The header buttons and the pager containers always switch. The slide buttons and the drawer
	 * lists switch only after the drawer has been opened once, because both slide button fields
	 * must be set.
	 */
	public void viewNewOrHotProduct(int tabIndex){
		switch(tabIndex){
		case 0:		// view new product
			btnNewProduct.setBackgroundColor(getResources().getColor(R.color.active_menu));
			btnNewProduct.setTextColor(getResources().getColor(R.color.button_text));
			btnHotProduct.setBackgroundColor(getResources().getColor(R.color.inactive_menu));
			btnHotProduct.setTextColor(getResources().getColor(R.color.inactive_button_text));
			if (btnNewProductSlide != null && btnHotProductSlide != null){
				btnNewProductSlide.setBackgroundColor(getResources().getColor(R.color.active_menu));
				btnHotProductSlide.setBackgroundColor(getResources().getColor(R.color.inactive_menu));
				lsvProductDetail.setVisibility(View.VISIBLE);
				lsvProductHotDetail.setVisibility(View.GONE);
			}
			// The parent view of each pager is shown or hidden, so anything sharing that container
			// switches with the pager.
			getParentView(newProducPager).setVisibility(View.VISIBLE);
			getParentView(hotProductPager).setVisibility(View.GONE);
			break;
		case 1:		// view hot product
			btnNewProduct.setBackgroundColor(getResources().getColor(R.color.inactive_menu));
			btnNewProduct.setTextColor(getResources().getColor(R.color.inactive_button_text));
			btnHotProduct.setBackgroundColor(getResources().getColor(R.color.active_menu));
			btnHotProduct.setTextColor(getResources().getColor(R.color.button_text));
			if (btnNewProductSlide != null && btnHotProductSlide != null){
				btnNewProductSlide.setBackgroundColor(getResources().getColor(R.color.inactive_menu));
				btnHotProductSlide.setBackgroundColor(getResources().getColor(R.color.active_menu));
				lsvProductDetail.setVisibility(View.GONE);
				lsvProductHotDetail.setVisibility(View.VISIBLE);
			}
			getParentView(newProducPager).setVisibility(View.GONE);
			getParentView(hotProductPager).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void bindDataProductHot (){
		// Hot products use the "feature" page type, the same page layout as new products; only the
		// banner pager uses "banner".
		ProductFragmentAdapter adap = new ProductFragmentAdapter(getSupportFragmentManager(), listProductHot, "feature");
		hotProductPager.setAdapter(adap);
		indicatorHotProduct.setViewPager(hotProductPager);
		updateHotButtons();
		
		// The listener is set on the indicator bound to this pager, so swipes update
		// currentHotItem and keep the arrows in step with the page shown.
		indicatorHotProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				currentHotItem = page;
				updateHotButtons();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
		// productDetailAdap is reassigned by bindProductNew. After bindData it holds the
		// new-products adapter, while each ListView keeps the adapter it was given.
		productDetailAdap = new PromotionListAdapter(HomeActivity.this, listProductHot, new ProductViewFragment.IOnPageProductInfo() {
			@Override
			public void onBuyClick(int position) {
				// Positions index directly into listProductHot, so they match only while the
				// adapter holds this same list in the same order.
				Product item = listProductHot.get(position);
				checkStockProduct(position, item);
			}

			@Override
			public void onViewClick(int position) {
				Product item = listProductHot.get(position);
				gotoProductDetailActivity(HomeActivity.this, item);
			}
		});
		lsvProductHotDetail.setAdapter(productDetailAdap);
		productDetailAdap.notifyDataSetChanged();
		lsvProductHotDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Product item = listProductHot.get(position);
				gotoProductDetailActivity(HomeActivity.this, item);
			}
		});

	}
	

	/**
	 * Resets the banner to page 0 and schedules the auto-advance on timerBanner: the first step
	 * after 10 s, then one every 5 s.
	 */
	private void bindProductBanner() {
		ProductFragmentAdapter adap = new ProductFragmentAdapter(getSupportFragmentManager(), listProductBanner, "banner");
		bestSellProduct.setAdapter(adap);
		currentBannerPage = 0;
		// A cancelled Timer throws when a task is scheduled on it. This happens whenever onResume
		// has cancelled the timer before rebinding, or onPause cancelled it before the first
		// response. The catch then creates a new Timer and schedules it with a 5 s first delay.
		try {
			timerBanner.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Runs through runOnUiThread, so the pager is only changed on the UI
							// thread. Example with 3 banners: the page goes 1, then 2, then 3,
							// which equals the size and wraps to 0.
							currentBannerPage++;
							if(currentBannerPage == listProductBanner.size()){
								currentBannerPage = 0;
							}
							bestSellProduct.setCurrentItem(currentBannerPage);
						}
					});
					
				}
			}, 10000, 5000);
		} catch (Exception e) {
			e.printStackTrace();
			timerBanner = new Timer();
			timerBanner.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							currentBannerPage++;
							if(currentBannerPage == listProductBanner.size()){
								currentBannerPage = 0;
							}
							bestSellProduct.setCurrentItem(currentBannerPage);
						}
					});
					
				}
			}, 5000, 5000);
		}
	}
	
	private void bindProductNew() {
		// New products use the same "feature" page type and the same arrow and indicator wiring as
		// the hot pager.
		ProductFragmentAdapter adap = new ProductFragmentAdapter(getSupportFragmentManager(), listProductNew, "feature");
		newProducPager.setAdapter(adap);
		indicatorNewProduct.setViewPager(newProducPager);
		updateNewButtons();
		
		indicatorNewProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				currentNewItem = page;
				updateNewButtons();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		});
		
		productDetailAdap = new PromotionListAdapter(HomeActivity.this, listProductNew, new ProductViewFragment.IOnPageProductInfo() {
			@Override
			public void onBuyClick(int position) {
				Product item = listProductNew.get(position);
				checkStockProduct(position, item);
			}

			@Override
			public void onViewClick(int position) {
				Product item = listProductNew.get(position);
				gotoProductDetailActivity(HomeActivity.this, item);
			}
		});
		lsvProductDetail.setAdapter(productDetailAdap);
		productDetailAdap.notifyDataSetChanged();
		lsvProductDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item clicks and the adapter's callbacks both resolve positions against
				// listProductNew.
				Product item = listProductNew.get(position);
				gotoProductDetailActivity(HomeActivity.this, item);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true and is not passed to the superclass; every
		// other key is.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Pager adapter showing products as banner or feature pages
	 *
	 */
	class ProductFragmentAdapter extends FragmentPagerAdapter{
		/**
		 * "banner" builds ProductBannerFragment pages with the best-sell row layout, and "feature"
		 * builds ProductViewFragment pages with the plain row layout. The type is compared
		 * ignoring case.
		 */
		private String type;
		private List<Product> arrProduct;
		
		public ProductFragmentAdapter(FragmentManager fm, List<Product> arrProduct, String type) {
			super(fm);
			this.arrProduct = arrProduct;
			this.type = type;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		@Override
		public Fragment getItem(int position) {
			// item is captured for onViewClick, while onBuyClick looks the product up again by the
			// position the fragment reports back.
			final Product item = arrProduct.get(position);
			if (type.equalsIgnoreCase("banner")){
				return ProductBannerFragment.newInstance(HomeActivity.this, arrProduct.get(position), R.layout.row_item_product_detail_bestsell, position, new ProductViewFragment.IOnPageProductInfo() {
					@Override
					public void onBuyClick(int position) {
						Product item = arrProduct.get(position);
						checkStockProduct(position, item);
					}

					@Override
					public void onViewClick(int position) {
						gotoProductDetailActivity(HomeActivity.this, item);
					}
				});
			}else if (type.equalsIgnoreCase("feature")){
				return ProductViewFragment.newInstance(HomeActivity.this, arrProduct.get(position), R.layout.row_item_product, position, new ProductViewFragment.IOnPageProductInfo() {
					@Override
					public void onBuyClick(int position) {
						Product item = arrProduct.get(position);
						checkStockProduct(position, item);
					}

					@Override
					public void onViewClick(int position) {
						gotoProductDetailActivity(HomeActivity.this, item);
					}
				});
			}
			return null;
		
		}

		@Override
		public int getCount() {
			// The page count follows the list passed in, so the list must be non-null whenever the
			// pager asks for the count.
			return arrProduct.size();
		}
		
	}
	
	private void checkStockProduct(int position, Product item){
		// Only the exact status "outofstock" blocks the purchase with a toast; any other status
		// counts as in stock.
		if (item.getStock_status().equals("outofstock")){
			Toast.makeText(this, "Product out of stock!", Toast.LENGTH_SHORT).show();
		}else {
			// With no entries in listCartItem, the product is added directly, with the flag set to
			// true; otherwise the loop compares quantities before adding.
			if(listCartItem.size() > 0){
				for (CartItem cItem : listCartItem) { 
					if(cItem.getQuantity() == item.getQuantity()){
						if(item.getQuantity() > 50){
							if(cItem.getQuantity() >= 50){
								
							}else{
								onAddProductToCart(HomeActivity.this, item, true);
							}
						}else if(cItem.getQuantity() >= item.getQuantity()){
							
						}else{
							onAddProductToCart(HomeActivity.this, item, true);
						}
					}
				}
			}else{
				onAddProductToCart(HomeActivity.this, item, true);
			}
		}
	}

	public void initAdModLayout() {
	}
}
