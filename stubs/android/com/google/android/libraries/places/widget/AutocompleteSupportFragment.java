/*
 * Stand-in for Google's Places SDK (not served, an outside service): the place search. Its input
 * (R.id.places_autocomplete_search_input) turns the typed text, on the keyboard's action, into a
 * Place of that name. As with the real search, the place has a name only when the place fields
 * ask for it.
 */
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.zalbemex.burn.R;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private EditText input;
    private PlaceSelectionListener listener;
    private List<Place.Field> fields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        input.setId(R.id.places_autocomplete_search_input);
        input.setSingleLine(true);
        input.setOnEditorActionListener((v, actionId, event) -> {
            String name = fields.contains(Place.Field.NAME) ? v.getText().toString().trim() : null;
            if (listener != null) listener.onPlaceSelected(new Place(name));
            return true;
        });
        return input;
    }

    public void setPlaceFields(List<Place.Field> fields) {
        this.fields = fields;
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
