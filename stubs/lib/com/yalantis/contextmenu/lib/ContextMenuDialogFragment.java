// Stand-in for the yalantis ContextMenuDialogFragment (not served by any registry here): a plain vertical menu dialog.
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.util.List;

public class ContextMenuDialogFragment extends DialogFragment {

    private static final String PARAMS = "menu_params";

    private OnMenuItemClickListener listener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS, menuParams);
        fragment.setArguments(args);
        return fragment;
    }

    // The hosting activity receives the clicks.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnMenuItemClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(params().isClosableOutside());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        MenuParams params = params();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        List<MenuObject> menuObjects = params.getMenuObjects();
        for (int i = 0; i < menuObjects.size(); i++) {
            MenuObject menuObject = menuObjects.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(menuObject.getBgColor());
            row.setPadding(params.getActionBarSize() / 5, 0, params.getActionBarSize() / 5, 0);
            ImageView icon = new ImageView(context);
            icon.setImageResource(menuObject.getResource());
            row.addView(icon, new LinearLayout.LayoutParams(params.getActionBarSize() * 3 / 5, params.getActionBarSize() * 3 / 5));
            TextView title = new TextView(context);
            title.setText(menuObject.getTitle());
            title.setTextColor(0xff333333);
            title.setTextSize(16);
            title.setPadding(params.getActionBarSize() / 5, 0, 0, 0);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses at once with no closing animation, where the yalantis menu folds
                    // its items away before it closes.
                    dismiss();
                    listener.onMenuItemClick(v, position);
                }
            });
            menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.getActionBarSize()));
        }
        return menu;
    }

    private MenuParams params() {
        return (MenuParams) getArguments().getSerializable(PARAMS);
    }
}
