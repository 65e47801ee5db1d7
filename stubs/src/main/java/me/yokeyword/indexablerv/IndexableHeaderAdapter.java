/* Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): rows shown above the letter groups of
 * an IndexableLayout, under their own index entry and (if indexTitle is not null) their own title row. */
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    final String index;
    final String indexTitle;
    final List<T> datas;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    /** The view type of this header's rows; it must differ from other headers' types. */
    protected abstract int getItemViewType();

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);
}
