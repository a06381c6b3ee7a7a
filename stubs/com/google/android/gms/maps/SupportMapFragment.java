// Stand-in for Maps' SupportMapFragment: a Fragment holding one GoogleMap (no map is drawn).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layer = new FrameLayout(inflater.getContext());
        map.attach(layer);
        return layer;
    }

    /** The map is ready once its view is on screen: callbacks run in the order they were given, after attaching. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Throws without a view, unlike Maps, which waits.
        requireView().post(() -> callback.onMapReady(map));
    }
}
