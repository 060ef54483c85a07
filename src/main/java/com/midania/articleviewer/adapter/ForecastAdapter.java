/*
 * Shows a list of Forecast objects in a RecyclerView. Each row is inflated from forecast_item, and
 * a ForecastViewHolder built with the adapter's context and fragment manager fills it from the
 * forecast at that position.
 */
package com.midania.articleviewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midania.articleviewer.R;
import com.midania.articleviewer.weather.Forecast;

import java.util.List;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastViewHolder> {
    private Context context;
    private List<Forecast> forecasts;
    private FragmentManager fragmentManager;

    public ForecastAdapter(Context context, List<Forecast> forecasts, FragmentManager fragmentManager) {
        this.context = context;
        this.forecasts = forecasts;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(ForecastViewHolder holder, int position) {
        holder.bind(forecasts.get(position));
    }

    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_item, parent, false);
        return new ForecastViewHolder(itemView, context, fragmentManager);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return forecasts != null ? forecasts.size() : 0;
    }
}
