// Stand-in for the Android support library's RecyclerView: a vertical LinearLayout holding one child per adapter item; no recycling, no scrolling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public static abstract class LayoutManager {
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // Rebuilds every row of the RecyclerView showing this adapter.
        public final void notifyDataSetChanged() {
            // Here rows are rebuilt at once, inside this call; the library defers the work to its
            // next layout pass.
            if (view != null) view.fill(this);
        }
    }

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // Only vertical lists exist here, so the layout manager is not needed.
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.view == this) this.adapter.view = null;
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) fill(adapter);
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> a) {
        // An adapter follows only the last RecyclerView it filled, so notifyDataSetChanged updates
        // that one alone; the library notifies every RecyclerView the adapter is set on.
        a.view = this;
        removeAllViews();
        for (int pos = 0; pos < a.getItemCount(); pos++) {
            VH holder = a.onCreateViewHolder(this, a.getItemViewType(pos));
            holder.position = pos;
            a.onBindViewHolder(holder, pos);
            addView(holder.itemView);
        }
    }
}
