// Stand-in for the banner library's BannerViewHolder (not served here): wraps one inflated banner page.
package banner;

import android.util.SparseArray;
import android.view.View;

public class BannerViewHolder<T> {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BannerViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
