/*
 * Adapter for a list that mixes three kinds of row: text suggestions, section headers and
 * products. Each model reports its view type through SuggestionType. onCreateViewHolder picks the
 * layout from that type, and onBindViewHolder casts the list item back to the matching model, so
 * an item's type and its class must agree. setSuggestions and setProducts each replace only their
 * own kinds and leave the rest of the list in place. Row clicks go to two optional listeners:
 * suggestion rows pass their query string, and product rows pass their URL.
 */
package com.galvobex.project.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvobex.project.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String suggestion);
    }

    public interface OnProductClickListener {
        void onProductClick(String url);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(String category, String url);
    }

    /**
     * View type codes returned by getType and matched in onCreateViewHolder, where any unknown
     * code falls back to the suggestion layout.
     */
    private static final int SUGGESTION = 0;

    private static final int HEADER = 1;

    private static final int PRODUCT = 2;

    public interface SuggestionType {
        int getType();
    }

    /**
     * The title is displayed as HTML, while suggestion is the plain query handed to the click
     * listener. For example, the title "<b>red</b> shoes" can go with the suggestion "red shoes".
     */
    public static class Suggestion implements SuggestionType {

        private final String title;

        private final String suggestion;

        public Suggestion(final String title, final String suggestion) {
            this.title = title;
            this.suggestion = suggestion;
        }

        public String getTitle() {
            return title;
        }

        public String getSuggestion() {
            return suggestion;
        }

        @Override
        public int getType() {
            return SUGGESTION;
        }

    }

    public static class Header implements SuggestionType {

        private final String title;

        public Header(final String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getType() {
            return HEADER;
        }

    }

    /**
     * The constructor takes title before url, even though the fields are declared with url first.
     * sellPrice is rendered as HTML in onBindViewHolder.
     */
    public static class Product implements SuggestionType {

        private final String url;

        private final String title;

        private final String image;

        private final String sellPrice;

        private final String description;

        public Product(final String title, final String url, final String image, final String sellPrice, final String description) {
            this.url = url;
            this.title = title;
            this.image = image;
            this.sellPrice = sellPrice;
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public int getType() {
            return PRODUCT;
        }

    }

    /**
     * The view's own click listener is set once and delegates to a replaceable field. This lets
     * onBindViewHolder point a recycled row at a new query or URL without registering a new
     * listener on the view.
     */
    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private View.OnClickListener onClickListener;

        public SuggestionViewHolder(final View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });

            // Suggestion and product layouts must contain a TextView with the id
            // android.R.id.text1, which holds the title.
            tv = view.findViewById(android.R.id.text1);
        }

        public TextView getTextView() {
            return tv;
        }

        public void setOnClickListener(final View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public HeaderViewHolder(final View view) {
            super(view);
            tv = view.findViewById(android.R.id.text1);
        }

        public TextView getTextView() {
            return tv;
        }

    }

    /**
     * Extends the suggestion holder to reuse its text1 title and its click delegation, and adds
     * the price, image and description views that product rows need.
     */
    public class ProductViewHolder extends SuggestionViewHolder {

        private TextView sellPriceTextView;

        private ImageView image;

        private TextView description;

        public ProductViewHolder(final View view) {
            super(view);
            sellPriceTextView = view.findViewById(R.id.sell_price);
            image = view.findViewById(R.id.image);
            description = view.findViewById(R.id.description);
        }

        public TextView getSellPriceTextView() {
            return sellPriceTextView;
        }

        public TextView getDescriptionTextView() {
            return description;
        }

        public ImageView getImage() {
            return image;
        }

    }

    private OnSuggestionClickListener onSuggestionClickListener;

    private OnProductClickListener onProductClickListener;

    /**
     * A single ordered list of all rows. removeByType and addByType wrap the current list in a
     * synchronized list before each change.
     */
    private List<SuggestionType> list = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                view = inflater.inflate(R.layout.view_item_header, parent, false);
                return new HeaderViewHolder(view);
            case PRODUCT:
                view = inflater.inflate(R.layout.view_item_suggestion_product, parent, false);
                return new ProductViewHolder(view);
            case SUGGESTION:
            default:
                view = inflater.inflate(R.layout.view_item_suggestion, parent, false);
                return new SuggestionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's view type, which came from getItemViewType for this position.
        // The casts of the holder and of the list item hold only while each model's getType
        // matches its class.
        switch (holder.getItemViewType()) {
            case HEADER:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                String header = ((Header) list.get(position)).getTitle();
                headerHolder.getTextView().setText(header);
                break;
            case PRODUCT:
                final Product product = (Product) list.get(position);
                ProductViewHolder productHolder = (ProductViewHolder) holder;
                productHolder.getTextView().setText(product.getTitle());
                // The price string is parsed as HTML, so any markup in it is rendered rather than
                // shown as text.
                productHolder.getSellPriceTextView().setText(Html.fromHtml(product.getSellPrice()));
                productHolder.getDescriptionTextView().setText(product.getDescription());
                // Picasso loads the image asynchronously into the row's ImageView, and a recycled
                // row gets a fresh load on each bind.
                Picasso.get().load(product.getImage()).into(productHolder.getImage());
                // The URL is captured in a final local so that the new listener replaces the one
                // left from the row's previous item.
                final String url = product.getUrl();
                productHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (onProductClickListener != null) {
                            onProductClickListener.onProductClick(url);
                        }
                    }
                });
                break;
            case SUGGESTION:
            default:
                SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) holder;
                String suggestionTitle = ((Suggestion) list.get(position)).getTitle();
                // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the single-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    suggestionHolder.getTextView().setText(
                            Html.fromHtml(suggestionTitle, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    suggestionHolder.getTextView().setText(Html.fromHtml(suggestionTitle));
                }
                final String query = ((Suggestion) list.get(position)).getSuggestion();
                suggestionHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (onSuggestionClickListener != null) {
                            onSuggestionClickListener.onSuggestionClick(query);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, giving zero rows.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public int getItemViewType(final int position) {
        return list.get(position).getType();
    }

    public void setOnSuggestionClickListener(final OnSuggestionClickListener onSuggestionClickListener) {
        this.onSuggestionClickListener = onSuggestionClickListener;
    }

    public void setOnProductClickListener(final OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    /**
     * Removes every existing suggestion, then inserts the new ones at index 0. Suggestions
     * therefore come first, while headers and products keep their order after them.
     */
    public void setSuggestions(final List<Suggestion> suggestions) {
        removeByType(SUGGESTION);
        addByType(SUGGESTION, suggestions);
    }

    /**
     * Removes headers together with products because the incoming list may contain Header items,
     * then appends the new list at the end. For example, with 3 suggestions and 5 old products,
     * the list becomes the 3 suggestions followed by the new entries.
     */
    public void setProducts(final List<SuggestionType> products) {
        removeByType(PRODUCT);
        removeByType(HEADER);
        addByType(PRODUCT, products);
    }

    /**
     * Empties the list without notifying the adapter, so a refresh has to follow for the view to
     * update.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Uses the iterator's remove so items can be dropped while walking the list. The block holds
     * the wrapper's lock, which manual iteration over a synchronized list requires.
     */
    private void removeByType(final int type) {
        list = Collections.synchronizedList(list);
        synchronized (list) {
            Iterator<SuggestionType> i = list.iterator();
            while (i.hasNext()) {
                SuggestionType item = i.next();
                if (item.getType() == type) {
                    i.remove();
                }
            }
        }
    }

    private void addByType(final int type, final List<? extends SuggestionType> newItems) {
        list = Collections.synchronizedList(list);
        synchronized (list) {
            // The insert position depends on the type: suggestions go to 0, products to the
            // current end, and headers to 1 when any suggestion exists and to 0 otherwise. For
            // example, with [S, S, P] and type PRODUCT, getItemCount is 3, so the new items follow
            // the old product.
            int index = 0;
            if (type == HEADER) {
                if (getCountByType(SUGGESTION) > 0) {
                    index = 1;
                }
            } else if (type == PRODUCT) {
                index = getItemCount();
            }
            list.addAll(index, newItems);
        }
    }

    /**
     * Counts the items whose getType equals type; addByType uses it to decide where headers go.
     */
    private synchronized int getCountByType(final int type) {
        int count = 0;
        list = Collections.synchronizedList(list);
        synchronized (list) {
            for (SuggestionType item : list) {
                if (item.getType() == type) {
                    count++;
                }
            }
        }
        return count;
    }

}
