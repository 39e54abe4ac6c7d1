/*
 * Wraps the inflated screen for picking document images from the library. It has three slots named
 * front, back and single, each with a container, an image, a pencil view, a plus view, a text view
 * and its own add-image layout. It also has a next button, a title, the iv_poweredby image, and
 * two included layouts for an error dialog and a read-files permission. Both inflate overloads
 * finish in bind, which checks twenty-three required children in the fixed order written and
 * returns the wrapper only when all of them exist. The root is cast, not looked up.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.getidlib.R;

public final class FragmentPhotoDocumentLibraryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addBackImageLayout;

  @NonNull
  public final LinearLayout addFrontImageLayout;

  @NonNull
  public final LinearLayout addSingleImageLayout;

  /**
   * Container of the back slot; the front and single slots repeat the same group of five views
   * plus an add-image layout.
   */
  @NonNull
  public final ConstraintLayout backContainer;

  @NonNull
  public final AppCompatImageView backImg;

  @NonNull
  public final AppCompatImageView backPencil;

  @NonNull
  public final AppCompatImageView backPlus;

  @NonNull
  public final AppCompatTextView backText;

  @NonNull
  public final AppCompatButton btnNext;

  /**
   * A nested binding of the same type the document-photo screen uses for documentErrorDialog; its
   * getRoot is the included view with id errorDialog.
   */
  @NonNull
  public final LayoutDocumentErrorDialogBinding errorDialog;

  @NonNull
  public final ConstraintLayout frontContainer;

  @NonNull
  public final AppCompatImageView frontImg;

  @NonNull
  public final AppCompatImageView frontPencil;

  @NonNull
  public final AppCompatImageView frontPlus;

  @NonNull
  public final AppCompatTextView frontText;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final AppCompatTextView photoDocumentLibraryTitle;

  /**
   * Nested binding for the included layout; its own bind runs inside this class's bind and can
   * throw for a child of that layout.
   */
  @NonNull
  public final LayoutReadFilesPermissionBinding readFilesPermission;

  @NonNull
  public final ConstraintLayout singleContainer;

  @NonNull
  public final AppCompatImageView singleImg;

  @NonNull
  public final AppCompatImageView singlePencil;

  @NonNull
  public final AppCompatImageView singlePlus;

  @NonNull
  public final AppCompatTextView singleText;

  /**
   * Stores the references without checks; only bind calls it, and bind's lookups are what
   * guarantee each field is non-null.
   */
  private FragmentPhotoDocumentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addBackImageLayout, @NonNull LinearLayout addFrontImageLayout,
      @NonNull LinearLayout addSingleImageLayout, @NonNull ConstraintLayout backContainer,
      @NonNull AppCompatImageView backImg, @NonNull AppCompatImageView backPencil,
      @NonNull AppCompatImageView backPlus, @NonNull AppCompatTextView backText,
      @NonNull AppCompatButton btnNext, @NonNull LayoutDocumentErrorDialogBinding errorDialog,
      @NonNull ConstraintLayout frontContainer, @NonNull AppCompatImageView frontImg,
      @NonNull AppCompatImageView frontPencil, @NonNull AppCompatImageView frontPlus,
      @NonNull AppCompatTextView frontText, @NonNull AppCompatImageView ivPoweredby,
      @NonNull AppCompatTextView photoDocumentLibraryTitle,
      @NonNull LayoutReadFilesPermissionBinding readFilesPermission,
      @NonNull ConstraintLayout singleContainer, @NonNull AppCompatImageView singleImg,
      @NonNull AppCompatImageView singlePencil, @NonNull AppCompatImageView singlePlus,
      @NonNull AppCompatTextView singleText) {
    this.rootView = rootView;
    this.addBackImageLayout = addBackImageLayout;
    this.addFrontImageLayout = addFrontImageLayout;
    this.addSingleImageLayout = addSingleImageLayout;
    this.backContainer = backContainer;
    this.backImg = backImg;
    this.backPencil = backPencil;
    this.backPlus = backPlus;
    this.backText = backText;
    this.btnNext = btnNext;
    this.errorDialog = errorDialog;
    this.frontContainer = frontContainer;
    this.frontImg = frontImg;
    this.frontPencil = frontPencil;
    this.frontPlus = frontPlus;
    this.frontText = frontText;
    this.ivPoweredby = ivPoweredby;
    this.photoDocumentLibraryTitle = photoDocumentLibraryTitle;
    this.readFilesPermission = readFilesPermission;
    this.singleContainer = singleContainer;
    this.singleImg = singleImg;
    this.singlePencil = singlePencil;
    this.singlePlus = singlePlus;
    this.singleText = singleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view is attached just below when asked, so
    // parent must be non-null whenever attachToParent is true. With the one-argument overload the
    // parent is null and the view stays detached.
    View root = inflater.inflate(R.layout.fragment_photo_document_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDocumentLibraryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add_back_image_layout;
      // Each lookup searches below the root, and the generic result is cast to the declared type
      // on assignment. An id on a view of another class therefore throws ClassCastException rather
      // than the missing-view message.
      LinearLayout addBackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addBackImageLayout == null) {
        break missingId;
      }

      id = R.id.add_front_image_layout;
      LinearLayout addFrontImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFrontImageLayout == null) {
        break missingId;
      }

      id = R.id.add_single_image_layout;
      LinearLayout addSingleImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSingleImageLayout == null) {
        break missingId;
      }

      id = R.id.back_container;
      ConstraintLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.back_img;
      AppCompatImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.back_pencil;
      AppCompatImageView backPencil = ViewBindings.findChildViewById(rootView, id);
      if (backPencil == null) {
        break missingId;
      }

      id = R.id.back_plus;
      AppCompatImageView backPlus = ViewBindings.findChildViewById(rootView, id);
      if (backPlus == null) {
        break missingId;
      }

      id = R.id.back_text;
      AppCompatTextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.errorDialog;
      View errorDialog = ViewBindings.findChildViewById(rootView, id);
      if (errorDialog == null) {
        break missingId;
      }
      // Bound as soon as it is found, so a child missing inside the dialog layout throws from the
      // nested bind before front_container and the rest are checked.
      LayoutDocumentErrorDialogBinding binding_errorDialog = LayoutDocumentErrorDialogBinding.bind(errorDialog);

      id = R.id.front_container;
      ConstraintLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.front_img;
      AppCompatImageView frontImg = ViewBindings.findChildViewById(rootView, id);
      if (frontImg == null) {
        break missingId;
      }

      id = R.id.front_pencil;
      AppCompatImageView frontPencil = ViewBindings.findChildViewById(rootView, id);
      if (frontPencil == null) {
        break missingId;
      }

      id = R.id.front_plus;
      AppCompatImageView frontPlus = ViewBindings.findChildViewById(rootView, id);
      if (frontPlus == null) {
        break missingId;
      }

      id = R.id.front_text;
      AppCompatTextView frontText = ViewBindings.findChildViewById(rootView, id);
      if (frontText == null) {
        break missingId;
      }

      // The same id appears in the other screens' bindings; each bind searches only its own root,
      // so those layouts do not interfere with one another.
      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.photo_document_library_title;
      AppCompatTextView photoDocumentLibraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoDocumentLibraryTitle == null) {
        break missingId;
      }

      id = R.id.readFilesPermission;
      View readFilesPermission = ViewBindings.findChildViewById(rootView, id);
      if (readFilesPermission == null) {
        break missingId;
      }
      // The same early nested bind as for the dialog: a failure inside the permission layout
      // surfaces before the single-slot views are checked.
      LayoutReadFilesPermissionBinding binding_readFilesPermission = LayoutReadFilesPermissionBinding.bind(readFilesPermission);

      id = R.id.single_container;
      ConstraintLayout singleContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleContainer == null) {
        break missingId;
      }

      id = R.id.single_img;
      AppCompatImageView singleImg = ViewBindings.findChildViewById(rootView, id);
      if (singleImg == null) {
        break missingId;
      }

      id = R.id.single_pencil;
      AppCompatImageView singlePencil = ViewBindings.findChildViewById(rootView, id);
      if (singlePencil == null) {
        break missingId;
      }

      id = R.id.single_plus;
      AppCompatImageView singlePlus = ViewBindings.findChildViewById(rootView, id);
      if (singlePlus == null) {
        break missingId;
      }

      id = R.id.single_text;
      AppCompatTextView singleText = ViewBindings.findChildViewById(rootView, id);
      if (singleText == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so their order must follow the
      // constructor's parameter list exactly; two swapped AppCompatImageView arguments would still
      // compile. The root cast here throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new FragmentPhotoDocumentLibraryBinding((ConstraintLayout) rootView, addBackImageLayout,
          addFrontImageLayout, addSingleImageLayout, backContainer, backImg, backPencil, backPlus,
          backText, btnNext, binding_errorDialog, frontContainer, frontImg, frontPencil, frontPlus,
          frontText, ivPoweredby, photoDocumentLibraryTitle, binding_readFilesPermission,
          singleContainer, singleImg, singlePencil, singlePlus, singleText);
    }
    // Example: if only back_pencil is missing, the five lookups before it pass and the break
    // leaves id at R.id.back_pencil, so the message ends with id/back_pencil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
