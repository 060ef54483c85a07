package com.midania.articleviewer.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midania.articleviewer.weather.Forecast;

/**
 * Row holder of the weather forecast list (ForecastAdapter); the rows show nothing.
 */
public class ForecastViewHolder extends RecyclerView.ViewHolder {
    /**
     * The view passed in becomes itemView, which RecyclerView reuses for later rows of this type.
     */
    public ForecastViewHolder(View itemView, Context context, FragmentManager fragmentManager) {
        super(itemView);
    }

    public void bind(Forecast forecast) {
    }
}
