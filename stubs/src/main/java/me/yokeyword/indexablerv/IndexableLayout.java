/* Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): a RecyclerView list of the header
 * adapters' rows, then the main adapter's items grouped under letter titles (A-Z, then '#'), with a
 * bar of the index entries at the right edge that jumps to a group. The letter of an item is the first
 * letter of the pinyin of its getFieldIndexBy() text (the platform's Han-Latin transliteration from
 * API 29; below that only Latin text gets a letter), '#' if it has none. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static Transliterator pinyin;

    /** One row of the list: a title, a header row or an item. */
    private static class Row {
        String title;
        IndexableHeaderAdapter header;
        Object entity;
        int originalPosition;
    }

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<Row> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private IndexableAdapter adapter;
    private boolean centerOverlay;
    private int compareMode;

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0xAA333333);
        overlay.setVisibility(GONE);
        int size = (int) (80 * density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headers.add(headerAdapter);
        refresh();
    }

    /** Shows the index entry picked in the bar large in the middle of the list for a moment. */
    public void setOverlayStyle_Center() {
        centerOverlay = true;
    }

    /** 0: items keep their given order inside a letter group; otherwise they are sorted by their whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        refresh();
    }

    /** Rebuilds the rows and the index bar from the headers and the main adapter's items. */
    void refresh() {
        rows.clear();
        indexBar.removeAllViews();
        for (IndexableHeaderAdapter header : headers) {
            addIndex(header.index, rows.size());
            if (header.indexTitle != null) {
                Row title = new Row();
                title.title = header.indexTitle;
                rows.add(title);
            }
            for (Object item : header.datas) {
                Row row = new Row();
                row.header = header;
                row.entity = item;
                rows.add(row);
            }
        }
        if (adapter != null) {
            final List<IndexableEntity> items = adapter.getDatas();
            final String[] keys = new String[items.size()];
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                keys[i] = toPinyin(items.get(i).getFieldIndexBy());
                items.get(i).setFieldPinyinIndexBy(keys[i]);
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String letterA = letterOf(keys[a]);
                    String letterB = letterOf(keys[b]);
                    if (!letterA.equals(letterB)) {
                        return letterA.equals("#") ? 1 : letterB.equals("#") ? -1 : letterA.compareTo(letterB);
                    }
                    return compareMode == 0 ? 0 : keys[a].compareTo(keys[b]);
                }
            });
            String current = null;
            for (int i : order) {
                String letter = letterOf(keys[i]);
                if (!letter.equals(current)) {
                    current = letter;
                    addIndex(letter, rows.size());
                    Row title = new Row();
                    title.title = letter;
                    rows.add(title);
                }
                Row row = new Row();
                row.entity = items.get(i);
                row.originalPosition = i;
                rows.add(row);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text.toUpperCase();
        }
        if (pinyin == null) {
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return pinyin.transliterate(text);
    }

    private static String letterOf(String key) {
        char c = key.isEmpty() ? '#' : key.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void addIndex(final String index, final int position) {
        TextView entry = new TextView(getContext());
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        entry.setPadding(pad * 3, pad, pad * 3, pad);
        entry.setTextSize(12);
        entry.setGravity(Gravity.CENTER);
        entry.setText(index);
        // An entry reacts only to a tap on itself, while the library's index bar also follows a
        // finger dragged along it and jumps to each entry the finger passes.
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                if (centerOverlay) {
                    overlay.setText(index);
                    overlay.setVisibility(VISIBLE);
                    removeCallbacks(hideOverlay);
                    postDelayed(hideOverlay, 800);
                }
            }
        });
        indexBar.addView(entry);
    }

    // Title rows here scroll away with the list like any other row, while the library can keep the
    // current group's title pinned at the top as the list scrolls.
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            Row row = rows.get(position);
            if (row.header != null) {
                return row.header.getItemViewType();
            }
            return row.title != null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.header != null) {
                row.header.onBindContentViewHolder(holder, row.entity);
            } else if (row.title != null) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.entity);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.entity);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
