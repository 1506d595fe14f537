/*
 * Builds the sheet's view from the phone number passed as an argument, asks the school repository
 * for the user's schools, and fills in the rows once they arrive. The schools list and the binding
 * are shared between the view setup, the load callback and the click handlers. The binding is null
 * once the view is destroyed, and a late callback checks for that. Either row, or a pick from the
 * dialog, ends in select, which hands the school to the target fragment and closes the sheet.
 */
package com.garvonix.features.phonedialer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.databinding.BottomSheetSchoolsBinding;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.utils.ResUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when a dialed number belongs to nobody the user knows: offers to add the person to a
 * class of one of the user's schools. The first school is proposed; "change school" lists them all.
 * The choice goes to the target fragment, which must implement {@link Callback}.
 */
public class SchoolsBottomSheet extends BottomSheetDialogFragment {

    public interface Callback {
        void onSchoolSelected(Organization school);
    }

    /**
     * getInstance stores the number under this key and onCreateView reads it back through
     * requireArguments, so a sheet made without getInstance has no arguments and that call throws.
     */
    private static final String ARG_PHONE_NUMBER = "phone_number";

    private BottomSheetSchoolsBinding binding;
    /**
     * Empty until onSchoolsLoaded runs. The default-row handler, showAllSchools and the dialog
     * pick all index into it, so it is the one source of the school order.
     */
    private final List<Organization> schools = new ArrayList<>();

    public static SchoolsBottomSheet getInstance(String phoneNumber) {
        SchoolsBottomSheet sheet = new SchoolsBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetSchoolsBinding.inflate(inflater, container, false);
        binding.bottomSheetTitle.setText(ResUtil.getString(R.string.dialer_number_not_found,
                requireArguments().getString(ARG_PHONE_NUMBER)));
        binding.bottomSheetChangeSchool.setText(R.string.dialer_change_school);
        // Both rows wait for the schools; with none there is nothing to add the person to.
        binding.bottomSheetDefaultSchool.setVisibility(View.GONE);
        binding.bottomSheetChangeSchool.setVisibility(View.GONE);
        binding.bottomSheetDefaultSchool.setOnClickListener(v -> {
            // A click can come before the schools load, while the list is still empty, so get(0)
            // would fail without this check.
            if (!schools.isEmpty()) {
                select(schools.get(0));
            }
        });
        binding.bottomSheetChangeSchool.setOnClickListener(v -> showAllSchools());
        // The result may come back after the view is destroyed. onSchoolsLoaded handles that
        // through the binding check rather than by cancelling the request.
        new OrgRepoImpl().getSchools(this::onSchoolsLoaded);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here is the signal that onSchoolsLoaded reads to ignore a late
        // answer.
        binding = null;
    }

    private void onSchoolsLoaded(List<Organization> loaded) {
        // The answer can arrive after the sheet is gone.
        if (binding == null) {
            return;
        }
        // Clearing first means a second load replaces the list instead of adding to it.
        schools.clear();
        schools.addAll(loaded);
        if (schools.isEmpty()) {
            binding.bottomSheetTitle.setText(R.string.dialer_no_schools);
            return;
        }
        binding.bottomSheetDefaultSchool.setText(schools.get(0).getName());
        binding.bottomSheetDefaultSchool.setVisibility(View.VISIBLE);
        // The change row appears only when there is a real choice. With one school only the
        // default row shows; with three, both rows show and the dialog lists all three.
        binding.bottomSheetChangeSchool.setVisibility(schools.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void showAllSchools() {
        // names[i] and schools.get(i) share an index, so the dialog's which value maps straight
        // back to the chosen Organization.
        String[] names = new String[schools.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = schools.get(i).getName();
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialer_change_school)
                .setItems(names, (dialog, which) -> select(schools.get(which)))
                .show();
    }

    private void select(Organization school) {
        // The caller sets the target fragment. If it is missing or does not implement Callback,
        // the choice is not passed on, but the sheet still closes.
        Fragment target = getTargetFragment();
        if (target instanceof Callback) {
            ((Callback) target).onSchoolSelected(school);
        }
        // Using the allowing-state-loss variant lets the sheet close even when the click lands
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
