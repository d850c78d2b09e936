/*
 * Callback that receives the clicked view, its typed item and its position.
 */
package app.index.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, T t, int position);
}
