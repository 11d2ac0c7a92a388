/*
 * Master list for the tablet layout: three entries choose which detail fragment (palette grid,
 * custom wheel, RGB bars) fills item_detail_container. The host must be ColorPickerListActivity,
 * whose getColor supplies the initial choice and the color given to each new detail fragment.
 * activePosition tracks the chosen entry across clicks, resume and saved state.
 */
package sk.quarofen.library.ColorPicker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

@SuppressLint("NewApi")
@SuppressWarnings("ALL")
public class ColorPickerListFragment extends ListFragment {

    private int activePosition = ListView.INVALID_POSITION;

    public ColorPickerListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(android.R.layout.list_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ColorPickerAdapter adapter = new ColorPickerAdapter(getActivity());
        adapter.add(new ColorPickerAdapter.ColorItem("1", getResources().getString(R.string.conf_cp_color)));
        adapter.add(new ColorPickerAdapter.ColorItem("2", getResources().getString(R.string.HSV_Picker)));
        adapter.add(new ColorPickerAdapter.ColorItem("3", getResources().getString(R.string.RGB_Picker)));
        setListAdapter(adapter);
        // A restored position wins; otherwise a color found in the palette opens the grid (0) and
        // any other color opens the custom picker (1), e.g. 0xffcc0000 gives 0 while 0xffcc0001
        // gives 1.
        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        } else {
            if (ColorPalette.containsColor(((ColorPickerListActivity) getActivity()).getColor()))
                this.activePosition = 0;
            else this.activePosition = 1;
        }
        // The detail pane is replaced on every view creation, including after a restore.
        showDetail(this.activePosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the checked row each time the fragment resumes.
        setActivatedPosition(this.activePosition);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        this.activePosition = position;
        showDetail(this.activePosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // INVALID_POSITION is not saved, so a later restore falls back to the palette test.
        if (this.activePosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", this.activePosition);
        }
    }


    private void showDetail(int position) {
        BaseColorFragment fragment;
        // Positions follow the adapter order; any value other than 0 or 1 gives the RGB fragment.
        switch (position) {
            case 0:
                fragment = GridColorFragment.newInstance();
                break;
            case 1:
                fragment = CustomColorFragment.newInstance();
                break;
            case 2:
            default:
                fragment = HsvRgbColorFragment.newInstance();
                break;
        }
        // Set before the transaction so the new fragment builds its views from the activity's
        // color.
        fragment.setColor(((ColorPickerListActivity) getActivity()).getColor());
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.item_detail_container, fragment)
                .commit();
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // Clearing unchecks the previously stored row, because position itself is
            // INVALID_POSITION here.
            getListView().setItemChecked(this.activePosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        this.activePosition = position;
    }
}
