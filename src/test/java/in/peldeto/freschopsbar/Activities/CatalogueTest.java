/*
 * Opens category pages and product details under Robolectric against an in-process Store for a
 * fresh user in city 1. It checks both the lists the screens draw and the cart lines their add
 * buttons write. category() and details() build each screen from the extras the app passes and
 * wait for loading to end. names() flattens subcategories and their products into one list,
 * products marked by a leading space, so that a whole page is compared in one assertEquals. One
 * test binds adapters directly to models built in place.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import in.peldeto.freschopsbar.Adapter.FlashAdapter;
import in.peldeto.freschopsbar.Adapter.OrderHistoryDetailAdapter;
import in.peldeto.freschopsbar.Adapter.ProductAdapter;
import in.peldeto.freschopsbar.Adapter.UpperCateAdapter;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.FlashModel;
import in.peldeto.freschopsbar.Model.OrderHistoryDetailModel;
import in.peldeto.freschopsbar.Model.ProductModel;
import in.peldeto.freschopsbar.Model.SubcateModel;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

/** Category pages and product details, each with add to cart. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        user = Device.logIn(store, "9000002" + (100 + (int) (Math.random() * 899)), "Ravi Shankar");
        Globellink.Global_city_id = "1";
    }

    private CategoryProductActivity category(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryProductActivity.class).putExtra("c_id", id).putExtra("c_name", name);
        CategoryProductActivity activity = Robolectric.buildActivity(CategoryProductActivity.class, intent).setup().get();
        // Waiting for subcategories and for the shimmer to hide ensures the rows exist before
        // Views.row looks them up.
        Wait.until(() -> activity.subcate.size() > 0 && activity.mShimmerViewContainer.getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> names(List<SubcateModel> subcategories) {
        List<String> names = new ArrayList<>();
        for (SubcateModel subcategory : subcategories) {
            names.add(subcategory.getSub_cat_name());
            for (FlashModel product : subcategory.getFlashModels()) {
                names.add(" " + product.getProduct_name());
            }
        }
        return names;
    }

    @Test
    public void categoryShowsSubcategoriesAndPlusAddsToTheCart() {
        // The thread count taken here is compared by Wait.queuesStopped at the end of the test.
        int threads = Wait.queueThreads();
        CategoryProductActivity activity = category("1", "Chicken");
        assertEquals("Chicken", activity.toolbartext.getText().toString());
        assertEquals(List.of("Curry cuts", " Chicken Curry Cut", " Chicken Drumsticks", "Boneless", " Chicken Breast Boneless"), names(activity.subcate));
        // Nothing is in the cart yet, so the bottom cart bar starts hidden.
        assertEquals(View.GONE, activity.layBottomCart.getVisibility());

        View drumsticks = Views.row(activity.recyclerview_subcate, "Chicken Drumsticks");
        // Add on the Drumsticks card writes one unit of product 3. The wait needs the bar shown
        // and isRunningProcess back at 0, so no request is still pending.
        drumsticks.findViewById(R.id.add_product).performClick();
        Wait.until(() -> activity.layBottomCart.getVisibility() == View.VISIBLE && activity.isRunningProcess == 0);
        assertEquals(1.0, store.userById(user.id).cart("1").get("3").quantity(), 0);
        // One Drumsticks costs 171, shown with two decimals. The row is looked up again because
        // the list is redrawn after the add.
        assertEquals("1 Item \n ₹ 171.00", activity.item_details.getText().toString());
        assertEquals("1", Views.text(Views.row(activity.recyclerview_subcate, "Chicken Drumsticks"), R.id.card_value));
        Wait.queuesStopped(threads);
    }

    @Test
    public void upperStripSwitchesCategory() {
        CategoryProductActivity activity = category("1", "Chicken");
        UpperCateAdapter strip = (UpperCateAdapter) activity.recyclerview_maincate.getAdapter();
        // A holder that was created but never bound is clicked; the category must stay Chicken.
        strip.onCreateViewHolder(activity.recyclerview_maincate, 0).card.performClick();
        assertEquals("Chicken", activity.toolbartext.getText().toString());
        Views.row(activity.recyclerview_maincate, "Mutton").performClick();
        // The wait checks the first subcategory's name so that it doesn't pass on the old Chicken
        // list.
        Wait.until(() -> !activity.subcate.isEmpty() && activity.subcate.get(0).getSub_cat_name().equals("Mutton cuts"));
        assertEquals("Mutton", activity.toolbartext.getText().toString());
        assertEquals(List.of("Mutton cuts", " Mutton Curry Cut", " Mutton Boneless"), names(activity.subcate));
    }

    private ProductDetailsActivity details(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("p_id", productId).putExtra("p_name", "0");
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // Returns once the product list is filled and no request is running; p_name is passed as
        // "0".
        Wait.until(() -> activity.isRunningProcess == 0 && !activity.productModelList.isEmpty());
        return activity;
    }

    @Test
    public void detailsShowPricesAndRelatedItemsAndTheSheetSendsTheChoice() {
        int threads = Wait.queueThreads();
        ProductDetailsActivity activity = details("1");
        assertEquals("Chicken Curry Cut", activity.item_name.getText().toString());
        assertEquals("Gross wt: 1 kg", activity.gross_weight.getText().toString());
        assertEquals("Net wt: 0.9 kg", activity.net_weight.getText().toString());
        List<String> listed = new ArrayList<>();
        for (ProductModel product : activity.productModelList) {
            listed.add(product.getProduct_name());
        }
        // The product itself comes first, followed by two others.
        assertEquals(List.of("Chicken Curry Cut", "Chicken Breast Boneless", "Chicken Drumsticks"), listed);
        View main = Views.row(activity.recycle_more, "Chicken Curry Cut");
        // The price row shows the list price and the price after 10% off: 240 − 24 = 216.0.
        assertEquals("₹ 240 | ₹ 216.0", Views.text(main, R.id.realPrice));
        assertEquals("10% OFF", Views.text(main, R.id.counter_show));

        main.findViewById(R.id.add_product).performClick();
        // Add on this product opens a choice sheet instead of writing a line; the line checked
        // below is written only after the sheet is confirmed.
        assertTrue(activity.dialog_add_on.isShowing());
        activity.radioBtn_fullkg.setChecked(true);
        activity.btn_choose_loca.performClick();
        // li_reserve becomes visible once the cart has a line.
        Wait.until(() -> activity.isRunningProcess == 0 && activity.li_reserve.getVisibility() == View.VISIBLE);
        Store.CartLine line = store.userById(user.id).cart("1").get("1");
        assertEquals(0.5, line.small, 0);
        assertEquals(0.0, line.big, 0);
        assertEquals("0.5", Views.text(Views.row(activity.recycle_more, "Chicken Curry Cut"), R.id.card_value));
        Wait.queuesStopped(threads);
    }

    @Test
    public void reusedRowsShowTheirOwnOfferWeightsAndStock() {
        CategoryProductActivity activity = category("1", "Chicken");
        FlashModel inCart = new FlashModel("1", "a.png", "Plain", "200", "0", "", "kg", "", "", "₹", "No", "5", "2", "200", "1", "1", "0");
        FlashModel soldOut = new FlashModel("2", "b.png", "Offer", "200", "10", "1", "kg", "0.9", "", "₹", "No", "0", "0", "200", "1", "1", "1");
        // Each adapter binds one holder twice, first to a plain model and then to one with an
        // offer. The checks show that the second bind sets every view itself instead of keeping
        // what the first bind left.
        FlashAdapter flash = new FlashAdapter(List.of(inCart, soldOut), activity, 1, null);
        FlashAdapter.FlashViewHolder card = flash.onCreateViewHolder(new FrameLayout(activity), 0);
        flash.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.addCardLayout.getVisibility());
        flash.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.counterText.getVisibility());
        // 200 less 10% gives the 180.0 second price.
        assertEquals("₹ 200 | ₹ 180.0", card.realPriceText.getText().toString());
        assertEquals(View.VISIBLE, card.realPriceText.getVisibility());
        assertEquals(View.VISIBLE, card.netWeightText.getVisibility());
        assertEquals(View.GONE, card.addCardLayout.getVisibility());

        ProductModel plain = new ProductModel("a.png", "Plain", "", "1", "1", "1", "200", "200", "kg", "0", "", "", "₹", "5", "2", "No", "0");
        ProductModel offer = new ProductModel("b.png", "Offer", "", "2", "1", "1", "200", "200", "kg", "10", "1", "0.9", "₹", "0", "0", "No", "1");
        ProductAdapter products = new ProductAdapter(List.of(plain, offer), activity, 1, null);
        ProductAdapter.ProductViewHolder row = products.onCreateViewHolder(new FrameLayout(activity), 0);
        products.onBindViewHolder(row, 0);
        products.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.counterShow.getVisibility());
        assertEquals(View.VISIBLE, row.realPrice.getVisibility());
        assertEquals(View.VISIBLE, row.grossWeight.getVisibility());
        assertEquals(View.GONE, row.addCardLayout.getVisibility());

        OrderHistoryDetailAdapter items = new OrderHistoryDetailAdapter(activity, List.of(
                new OrderHistoryDetailModel("9", "Plain", "kg", "2", "₹200", "₹400", "0"), new OrderHistoryDetailModel("", "", "", "", "", "", "1")));
        OrderHistoryDetailAdapter.OrderHistoryDetailViewHolder line = items.onCreateViewHolder(new FrameLayout(activity), 0);
        items.onBindViewHolder(line, 0);
        items.onBindViewHolder(line, 1);
        assertEquals("", line.itemName.getText().toString());
        assertEquals("", line.itemRate.getText().toString());
    }

    @Test
    public void productNotSoldInTheCityClosesDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("p_id", "7").putExtra("p_name", "0");
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // For product 7, the details screen finishes itself once loaded, and no cart line is
        // written.
        Wait.until(activity::isFinishing);
        assertNull(store.userById(user.id).cart("1").get("7"));
    }
}
