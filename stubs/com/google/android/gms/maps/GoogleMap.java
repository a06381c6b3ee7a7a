// Stand-in for Maps' GoogleMap: markers, camera and listeners of a map; each marker is a tappable View.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private int nextId;
    private FrameLayout layer;

    GoogleMap() {
    }

    void attach(FrameLayout layer) {
        this.layer = layer;
        for (int i = 0; i < markers.size(); i++) {
            show(markers.get(i), i);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options.getPosition());
        markers.add(marker);
        show(marker, markers.size() - 1);
        return marker;
    }

    public void clear() {
        markers.clear();
        if (layer != null) {
            layer.removeAllViews();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = CameraPosition.fromLatLngZoom(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void show(Marker marker, int index) {
        if (layer == null) {
            return;
        }
        int size = Math.round(24 * layer.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // Markers sit in a grid of eight per row, in the order they were added, rather than at
        // their LatLng as on a real map.
        params.leftMargin = (index % 8) * size;
        params.topMargin = (index / 8) * size;
        View view = new View(layer.getContext());
        view.setContentDescription(marker.getId());
        view.setTag(marker);
        view.setBackgroundColor(Color.RED);
        view.setOnClickListener(v -> {
            if (onMarkerClickListener != null) {
                // The returned boolean is ignored here. On the real map, false also lets the
                // default camera centering and info window run.
                onMarkerClickListener.onMarkerClick(marker);
            }
        });
        layer.addView(view, params);
    }
}
