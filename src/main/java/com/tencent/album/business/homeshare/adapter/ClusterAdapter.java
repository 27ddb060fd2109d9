/*
 * Binds a list of clusters to rows showing a title and a colored dot. A row's color is the
 * cluster's stored color or, when that is 0, one of seven palette colors chosen by position. The
 * selected row gets a faint dark background with colored text, and the others get a selector
 * background with fixed pale text. Every bound color is also handed to AlbumCoverDataManager under
 * the cluster's safe code.
 */
package com.tencent.album.business.homeshare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.component.datahelper.AlbumCoverDataManager;
import com.tencent.album.component.model.cluster.ClusterData;

import java.util.ArrayList;

/**
 * 聚类说明列表
 * 
 */
public class ClusterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ClusterData> clusters = new ArrayList<ClusterData>();
	private ClusterViewHolder holder;
	/**
	 * -1 means no row is selected; setSelectedPosition never sets it back to -1.
	 */
	private int selectedPosition = -1;
	private int cellColor;
	private RelativeLayout clusterContainer;

	@SuppressLint("UseSparseArrays")
	public ClusterAdapter(Context context, ArrayList<ClusterData> clusters) {
		this.clusters = clusters;
		this.context = context;
	}

	public void setClusters(ArrayList<ClusterData> clusters) {
		this.clusters = clusters;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return clusters == null ? 0 : clusters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Negative positions are ignored. The list is not refreshed here, so the caller must trigger a
	 * redraw for the change to show.
	 */
	public void setSelectedPosition(int position) {
		if (position >= 0) {
			selectedPosition = position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reset on each call; holder and cellColor are scratch state for the row being bound.
		cellColor = 0;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.topic_history_cell,
					null);
			holder = new ClusterViewHolder();
			holder.description = (TextView) convertView
					.findViewById(R.id.historyTopicDescription);
			convertView.setTag(holder);
		} else {
			holder = (ClusterViewHolder) convertView.getTag();
		}

		if (position != clusters.size()) {
			holder.description.setText(clusters.get(position).getTitle());
			if (0 == clusters.get(position).getColor()) {
				// The palette index cycles every seven rows, so position 9 uses case 2.
				switch (position % 7) {
				case 0:
					cellColor = makeColor(70, 0xE1, 0x5B, 0x2D);
					break;
				case 1:
					cellColor = makeColor(70, 0x2F, 0xB5, 0xDB);
					break;
				case 2:
					cellColor = makeColor(70, 0x70, 0xC2, 0x4F);
					break;
				case 3:
					cellColor = makeColor(70, 0xDF, 0xA8, 0x17);
					break;
				case 4:
					cellColor = makeColor(70, 0xDD, 0x5D, 0x9C);
					break;
				case 5:
					cellColor = makeColor(70, 0x6E, 0x61, 0xDA);
					break;
				case 6:
					cellColor = makeColor(70, 0xD2, 0xD1, 0x24);
					break;
				default:
					cellColor = makeColor(20, 0xFF, 0xFF, 0xFF);
					break;
				}
			} else {
				// A nonzero stored color is used as is, narrowed to int.
				cellColor = (int) clusters.get(position).getColor();
			}
			if (position == selectedPosition) {
				convertView.setBackgroundColor(makeColor(10, 0x00, 0x00, 0x00));
				holder.description.setTextColor(cellColor);
			} else {
				convertView.setBackground(context.getResources().getDrawable(
						R.drawable.cluster_list_cell_selector));
				holder.description.setTextColor(0x4CFFFFFF);
			}
			clusterContainer = (RelativeLayout) convertView
					.findViewById(R.id.clusterContainerLayout);
			// Walks backwards so removals don't shift indexes still to be visited; otherwise a
			// recycled row would keep its old dot under the new one.
			for (int i = clusterContainer.getChildCount() - 1; i >= 0; i--) {
				if (clusterContainer.getChildAt(i) instanceof ColorDotView) {
					clusterContainer.removeViewAt(i);
				}
			}
			ColorDotView colorDotView = new ColorDotView(context, cellColor);
			clusterContainer.addView(colorDotView);
			// Records the color actually shown, keyed by the cluster's safe code, each time the
			// row is bound.
			AlbumCoverDataManager.getInstance().storeClusterCoverData(
					clusters.get(position).getSafeCode(), cellColor);
		}
		return convertView;
	}

	private int makeColor(int percent, int red, int green, int blue) {
		// Converts percent opacity to an alpha value with integer division: 70 gives 17850 / 100 =
		// 178.
		int aValue = percent * 255 / 100;
		return Color.argb(aValue, red, green, blue);
	}

	class ClusterViewHolder {
		TextView description;
	}

	class ColorDotView extends View {
		private Paint paint = new Paint();

		public ColorDotView(Context context, int cellColor) {
			super(context);
			paint.setColor(cellColor);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The dot is drawn at a fixed offset of 82dp by 20dp with a 3dp radius, converted to
			// pixels for the device.
			canvas.drawCircle(DensityUtil.dpToPx(context, 82), DensityUtil.dpToPx(
					context, 20), DensityUtil.dpToPx(context, 3), paint);
		}
	}
}
