/*
 * Builds a dialog holding a grid of share targets for one Product. getInstance packs the product
 * and a share type into the arguments, and onCreateDialog reads them back. getData turns two
 * resource arrays into icon and name rows for a SimpleAdapter, and a layout animation scales the
 * cells in. Tapping a cell calls the ShareUtils method chosen by the cell's position, then
 * dismisses the dialog.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享商品的弹框
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by getInstance and onCreateDialog.
     */
    private static final String BUNDLE_PRODUCT = "bundleProduct";
    private static final String BUNDLE_SHARE_TYPE = "bundleShareType";
    /**
     * Values are passed through setArguments rather than fields, so they are still there when the
     * framework recreates the fragment.
     */
    public static ShareDialogFragment getInstance(int shareType, Product product) {
        Bundle bd = new Bundle();
        bd.putParcelable(BUNDLE_PRODUCT,product);
        bd.putInt(BUNDLE_SHARE_TYPE,shareType);
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setArguments(bd);
        return dialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Product product = getArguments().getParcelable(BUNDLE_PRODUCT);
        // A missing share type reads as 0.
        final int type = getArguments().getInt(BUNDLE_SHARE_TYPE,0);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share,null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview_share);
        List<Map<String,Object>> list = getData();

        // These keys must match the ones getData puts in each map. They pair by position with the
        // ids below: "resId" fills img_share and "name" fills tv_share.
        String[] from = {"resId","name"};
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
                R.layout.item_share,from,
                new int[]{R.id.img_share, R.id.tv_share});
        gridView.setAdapter(adapter);

        // The layout animation plays scale_in on each grid child. AnticipateOvershootInterpolator
        // first pulls back, then overshoots the end before settling.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        gridView.setLayoutAnimation(controller);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LogCat.d("fragment", "id: " + id);
                LogCat.d("fragment", "position: " + position);
                // Positions follow the order of the resource arrays read in getData: 0 Moments, 1
                // WeChat, 2 QQ, 3 Weibo, 4 Qzone. Any other position shares nothing but still
                // dismisses.
                switch (position){
                    case 0:
                        ShareUtils.shareWechatMoments(getActivity(), type, product);
                        break;
                    case 1:
                        ShareUtils.shareWechat(getActivity(), type, product);
                        break;
                    case 2:
                        ShareUtils.shareQQ(getActivity(), type, product);
                        break;
                    case 3:
                        ShareUtils.shareSinaWeibo(getActivity(), type, product);
                        break;
                    case 4:
                        ShareUtils.shareQzone(getActivity(), type, product);
                        break;
                }
                dismiss();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Zero spacing lets the inflated layout fill the dialog edge to edge.
        dialog.setView(view,0,0,0,0);
        return dialog;
    }

    private List<Map<String,Object>> getData(){
        // A TypedArray is needed to read drawable ids from an array resource. getResourceId yields
        // 0 for an entry that is not a resource.
        TypedArray ta = getResources().obtainTypedArray(R.array.share_img_res_ids);
        int len = ta.length();
        int[] resIds = new int[len];
        for (int i=0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        // recycle releases the TypedArray, so it runs only after all ids are copied into resIds.
        ta.recycle();
        // 分享标题
        String[] names =getResources().getStringArray(R.array.share_names);
        List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        // The loop is bounded by the icon count, so names needs at least as many entries. For
        // example, five icons and five names give five maps.
        for (int i = 0; i < resIds.length; i++) {
            Map<String,Object> map = new ArrayMap<String, Object>();
            map.put("resId",resIds[i]);
            map.put("name",names[i]);
            list.add(map);
        }
        return list;
    }
}
