/*
 * Shows books for a chosen category and sort tab, one page at a time, in a three-column grid. The
 * category radio buttons come from index_category_config with "全部" placed first. Changing the
 * category or the hot tab resets page to 1 and reloads. loadPage reads categoryName, hotType, page
 * and pageSize at call time and passes them to BookshelfRepo.loadBookState. renderBookshelf
 * replaces the list with the result, and after a full page it adds a "next" footer and advances
 * page. Tapping that footer scrolls to the top and loads the next page in place of the current
 * one.
 */
package app.bookshelf;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.car.index.adapter.CartoonAdapter;
import com.android.car.index.bean.CartoonItem;
import com.android.car.index.view.CartoonDetailActivity;
import com.android.car.index.widget.FeedbackRadioGroup;
import com.android.car.user.bean.BookshelfBean;
import com.bank.plug.admit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.base.BaseFragment;
import unlock.BookshelfRepo;
import unlock.callback.UnlockCallback;
import app.util.ScreenUtils;
import app.config.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoryFragment extends BaseFragment {

    private CartoonAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Stays null until initCategoryGroup runs. It is "" when no categories are configured,
     * otherwise the text of the checked button.
     */
    private String categoryName;
    /**
     * "2" while tab_hot is checked, "1" otherwise, including before any tab change.
     */
    private String hotType = "1";
    /**
     * Inflated once by addFooterView and reused on later pages.
     */
    private View footerView;
    private TextView countText;
    /**
     * Page number, starting at 1. After a full page renderBookshelf increments it, so it then
     * holds the page to request next.
     */
    private int page = 1;
    /**
     * Also the threshold for offering a next page: a result of this size or larger counts as full.
     */
    private int pageSize = 18;

    public CategoryFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_catrgory;
    }

    public CategoryFragment(int type) {
        setFragmentType(type);
    }

    /**
     * Creates the footer only once. Its click scrolls to position 0 first, because the next page
     * replaces the list and should be seen from the top.
     */
    private void addFooterView() {
        if (footerView == null) {
            footerView = View.inflate(getContext(), R.layout.view_footer_next, null);
            footerView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecyclerView(CategoryFragment.this).scrollToPosition(0);
                    requestPage(CategoryFragment.this);
                }
            });
        }
    }

    @Override
    public void initData() {
        showContent();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());

        // Runs before the adapter and countText exist. This is safe only because none of its
        // listeners fire until the user changes a selection.
        initCategoryGroup();

        recyclerView = findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CartoonAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                CartoonItem book = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(CategoryFragment.this.getActivity(), book);
            }
        });

        countText = findViewById(R.id.cartoon_count);
        recyclerView.setAdapter(adapter);
    }

    private void initCategoryGroup() {
        FeedbackRadioGroup group = findViewById(R.id.category_group);
        List<String> configured = AdConfigManager.getInstance().getConfig().getIndex_category_config();
        // A null configuration is handled the same way as an empty one: the group is hidden and
        // categoryName becomes "".
        List<String> categories = configured == null ? null : new ArrayList<>(configured);
        if (null == categories || categories.isEmpty()) {
            categoryName = "";
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
            // One params object is used for every button, so all buttons get the same 30dp height
            // and 12dp left and top margins.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp(30));
            params.leftMargin = ScreenUtils.dp(12);
            params.topMargin = ScreenUtils.dp(12);

            // A copy of the configuration's list, so each call adds "全部" at index 0 only once.
            categories.add(0, "全部");
            for (int i = 0; i < categories.size(); i++) {
                RadioButton button = new RadioButton(getContext());
                button.setText(categories.get(i));
                // The view id equals the list index, which lets the checked-change listener map
                // checkedId straight back into categories.
                button.setId(i);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                button.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.selector_category));
                button.setBackgroundResource(R.drawable.selector_category_bg);
                button.setPadding(ScreenUtils.dp(12), 0, ScreenUtils.dp(12), 0);
                button.setButtonDrawable(null);
                button.setHeight(ScreenUtils.dp(30));
                button.setGravity(Gravity.CENTER);
                button.setLayoutParams(params);
                group.addView(button);
            }
            // Checked before the listener is attached, so the initial selection does not trigger a
            // load. The first load comes from onVisibleState.
            group.check(0);
            categoryName = categories.get(0);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // For example, checking the button with id 2 selects categories.get(2), which
                    // is the second configured entry after "全部".
                    categoryName = categories.get(checkedId);
                    page = 1;
                    requestPage(CategoryFragment.this);
                }
            });
        }

        // The sort tabs work the same way: each change sets hotType, resets page to 1 and reloads.
        RadioGroup hotGroup = findViewById(R.id.hotGroup);
        hotGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_hot) {
                    hotType = "2";
                } else {
                    hotType = "1";
                }
                page = 1;
                requestPage(CategoryFragment.this);
            }
        });

    }

    @Override
    public void onVisibleState(boolean isVisibleState) {
        super.onVisibleState(isVisibleState);
        // false means a tab switch showed it (true is a resume): it loads then while still empty.
        if (!isVisibleState) {
            // Loads only while the grid is empty, so switching back to a filled tab keeps its page
            // and does not reload.
            if (adapter.getData().isEmpty()) {
                page = 1;
                loadPage();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Does not reset page. After a full first page (page is then 2), a refresh requests page
        // 2.
        loadPage();
    }

    private void loadPage() {
        BookshelfRepo.loadBookState(categoryName, hotType, page, pageSize, new UnlockCallback<BookshelfBean>() {
            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                hideProgress(CategoryFragment.this);
                showBookshelf(CategoryFragment.this, bookshelfBean);
            }

            @Override
            public void onLoading() {
                // Shows the base progress indicator with a loading text until success or error
                // dismisses it.
                showLoadingText(CategoryFragment.this, "加载中…");
            }

            @Override
            public void onError(int code, String message) {
                hideLoadingState(CategoryFragment.this);
                // Only a failure on the first page is reported. For later pages the progress is
                // dismissed and the current list stays as it was.
                if (getPage(CategoryFragment.this) == 1) {
                    showError(CategoryFragment.this, message);
                }
            }
        });
    }

    private void renderBookshelf(BookshelfBean bean) {
        // The count line shows 0 when the result is null. Otherwise it shows the server count, not
        // the size of the page.
        countText.setText(String.format("共%s部漫画", bean != null ? bean.getCount() : 0));
        if (null == bean || null == bean.getList() || bean.getList().isEmpty()) {
            // An empty first page shows the empty layout. An empty later page keeps the list on
            // screen and only shows a toast.
            if (page == 1) {
                adapter.setList(null);
                adapter.setUseEmpty(true);
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Replaces the data rather than appending, so only one page is ever shown at a time.
        adapter.setList(bean.getList());

        // With pageSize 18: 18 items add the footer and move page from 1 to 2. 10 items remove the
        // footer and leave page unchanged.
        if (bean.getList().size() >= pageSize) {
            // Checking the footer count first keeps consecutive full pages from stacking duplicate
            // footers.
            if (adapter.getFooterLayoutCount() == 0) {
                addFooterView();
                adapter.setFooterView(footerView);
            }
            page++;
        } else {
            adapter.removeAllFooterView();
        }

    }

    /**
     * The static helpers below give anonymous listeners access to private state. The setters
     * return the value they assign.
     */
    public static void hideProgress(CategoryFragment f) {
        f.dismissProgress();
    }

    public static void showBookshelf(CategoryFragment f, BookshelfBean bookshelfBean) {
        f.renderBookshelf(bookshelfBean);
    }

    public static void hideLoadingState(CategoryFragment f) {
        f.dismissProgress();
    }

    public static void showError(CategoryFragment f, String message) {
        f.showErrorMessage(message);
    }

    public static RecyclerView getRecyclerView(CategoryFragment f) {
        return f.recyclerView;
    }

    public static String setCategoryName(CategoryFragment f, String s) {
        return f.categoryName = s;
    }

    public static int getPage(CategoryFragment f) {
        return f.page;
    }

    public static int setPage(CategoryFragment f, int i) {
        return f.page = i;
    }

    public static void requestPage(CategoryFragment f) {
        f.loadPage();
    }

    public static String setHotType(CategoryFragment f, String s) {
        return f.hotType = s;
    }

    public static void showLoadingText(CategoryFragment f, String s) {
        f.showProgress(s);
    }
}
