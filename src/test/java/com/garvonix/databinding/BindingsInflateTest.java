package com.garvonix.databinding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every view binding in the build inflates its layout: bind() throws when the layout lacks a view
 * the binding requires, and the root cast throws when the root has the wrong type.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BindingsInflateTest {

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static List<Object[]> bindings() throws IOException {
    List<Object[]> out = new ArrayList<>();
    for (String pkg : new String[] {"com.garvonix.databinding", "com.garvonix.ui.databinding"}) {
      // The package's folder in main classes; the test classes have a folder of the same name.
      for (URL dir : Collections.list(
          BindingsInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
        String[] names = new File(dir.getPath()).list();
        for (String name : names == null ? new String[0] : names) {
          if (name.endsWith("Binding.class")) {
            out.add(new Object[] {pkg + "." + name.substring(0, name.length() - ".class".length())});
          }
        }
      }
    }
    return out;
  }

  private final String bindingClass;

  public BindingsInflateTest(String bindingClass) {
    this.bindingClass = bindingClass;
  }

  @Test
  public void inflateBindsItsLayout() throws Exception {
    // SimpleDraweeView wants its controller builder supplier set at app start; no image is
    // loaded here, so none is built.
    SimpleDraweeView.initialize(() -> null);
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    LayoutInflater inflater = LayoutInflater.from(context);
    Class<?> binding = Class.forName(bindingClass);
    ViewBinding result;
    try {
      result = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
          boolean.class).invoke(null, inflater, null, false);
    } catch (NoSuchMethodException mergeLayout) {
      // A <merge> layout inflates only into a parent.
      Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
      result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context));
    }
    assertNotNull(result.getRoot());
  }
}
