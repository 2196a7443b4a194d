/*
 * Registers this module with the data binding runtime without binding any layout of its own. Every
 * lookup here returns null or 0. collectDependencies lists the base adapters mapper as its only
 * dependency.
 */
package galvetro.whistleapp.phonefinder.phonetracker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
  // Capacity 1 fits the single mapper added on the next line.
  ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
  result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  return result;
}

    // No layout of this module uses data binding, so no binder, layout id or BR name is known here.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout id is known for the given tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // null means no BR name is known for localId.
        return null;
    }
}
