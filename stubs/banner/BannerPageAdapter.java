// Stand-in for the banner library's page adapter (not served here): supplies each page's layout and binds its item.
package banner;

public abstract class BannerPageAdapter<T> {
    public abstract void convert(BannerViewHolder<T> holder, T item, int position, int subPosition);

    public abstract int getLayoutId(int position);
}
