/*
 * Builds list rows for BasicListElement items, choosing a layout per element: a header row showing
 * only the title when isGroupHeader is set, otherwise a row with an icon and a title. getView
 * inflates a fresh row on every call and never reads convertView, so rows are not recycled.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.pelterex.app.R;

import java.util.ArrayList;

import model.BasicListElement;

public class BasicListElementAdapter extends ArrayAdapter<BasicListElement> implements View.OnClickListener{
    private final Context context;
    private final ArrayList<BasicListElement> modelsArrayList;

    public BasicListElementAdapter(Context context, ArrayList<BasicListElement> modelsArrayList) {

        // The layout id handed to the superclass is not what renders rows, because getView is
        // overridden and picks its own layout for each element.
        super(context, R.layout.target_item, modelsArrayList);

        this.context = context;
        // The field and the superclass are given the same list object, so
        // modelsArrayList.get(position) reads the element the adapter reports for that row.
        this.modelsArrayList = modelsArrayList;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 1. Create inflater
        // 2. Get rowView from inflater



        View rowView;

        if(!modelsArrayList.get(position).isGroupHeader){
            rowView = inflater.inflate(R.layout.target_item, parent, false);


            // 3. Get icon & title views from the rowView
            ImageView imgView = rowView.findViewById(R.id.item_icon);
            TextView titleView = rowView.findViewById(R.id.item_title);


            // 4. Set the text for textView
            imgView.setImageResource(modelsArrayList.get(position).getIcon());
            titleView.setText(modelsArrayList.get(position).getTitle());

        }else {
            // Header rows use a separate layout with only a header text view; the element's icon
            // is ignored for them.
            rowView = inflater.inflate(R.layout.group_header_item, parent, false);
            TextView text = rowView.findViewById(R.id.header);
            text.setText(modelsArrayList.get(position).getTitle());

        }



        // 5. return rowView
        return rowView;
    }

    @Override
    public void onClick(View view) {

    }
}
