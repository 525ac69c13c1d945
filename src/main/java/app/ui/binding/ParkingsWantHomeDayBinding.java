/*
 * Binds the fragment_parkings_want_home_day layout: two TextView buttons inside a wrapper plus a
 * RecyclerView list, under a RelativeLayout root. inflate creates the tree and bind resolves the
 * four children in order, throwing a NullPointerException that names the first id it cannot find.
 * The fields are final and fixed when bind succeeds, so a new inflation needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ParkingsWantHomeDayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnDrop;

    @NonNull
    public final TextView btnProceed;

    @NonNull
    public final LinearLayout btnWrapper;

    @NonNull
    public final RecyclerView parkingList;

    private ParkingsWantHomeDayBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView btnDrop,
            @NonNull TextView btnProceed,
            @NonNull LinearLayout btnWrapper,
            @NonNull RecyclerView parkingList
    ) {
        this.rootView = rootView;
        this.btnDrop = btnDrop;
        this.btnProceed = btnProceed;
        this.btnWrapper = btnWrapper;
        this.parkingList = parkingList;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingsWantHomeDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingsWantHomeDayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Any layout swapped in here must still contain all four ids bind checks, with matching
        // view types, or bind throws. Attaching is done below, never by the inflater, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_parkings_want_home_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingsWantHomeDayBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each lookup keeps the missing view's id available once a break exits
        // this labeled block.
        missingId:
        {
            id = R.id.btn_drop;
            TextView btnDrop = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDrop == null) {
                break missingId;
            }

            id = R.id.btn_proceed;
            TextView btnProceed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }

            id = R.id.btn_wrapper;
            LinearLayout btnWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnWrapper == null) {
                break missingId;
            }

            id = R.id.parking_list;
            RecyclerView parkingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (parkingList == null) {
                break missingId;
            }

            // The RelativeLayout cast comes only after every child was found, so a root of another
            // type passes the lookups and fails here with ClassCastException rather than the
            // missing-id message.
            return new ParkingsWantHomeDayBinding(
                    (RelativeLayout) rootView,
                    btnDrop,
                    btnProceed,
                    btnWrapper,
                    parkingList
            );
        }
        // getResourceName maps the numeric id back to its package:type/name form, so the exception
        // text names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
