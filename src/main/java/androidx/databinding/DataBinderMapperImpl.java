package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil loads by this name. It joins the
 * mappers of the modules; each is loaded by its package name (the library adds
 * ".DataBinderMapperImpl"), when a layout is first bound, so that a module
 * not in the build leaves the others working.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

  DataBinderMapperImpl() {
    addMapper("com.elvalia.billinguilib");
    addMapper("com.elvalia.croppylib");
    addMapper("com.elvalia.croprectlib");
    addMapper("com.elvalia.collagelib");
    addMapper("com.elvalia.doubleexposurelib");
    addMapper("com.elvalia.duotonelib");
    addMapper("com.elvalia.facecroplib");
    addMapper("com.elvalia.filterdatalib");
    addMapper("com.elvalia.fontslib");
    addMapper("com.elvalia.imagedriplib");
    addMapper("com.elvalia.imagefilterlib");
    addMapper("com.elvalia.imagefitlib");
    addMapper("com.elvalia.imagefxlib");
    addMapper("com.elvalia.imagemirrorlib");
    addMapper("com.elvalia.imageposterlib");
    addMapper("com.elvalia.imagesharelib");
    addMapper("com.elvalia.imagesketchlib");
    addMapper("com.elvalia.imagestickerlib");
    addMapper("com.elvalia.imagetransformlib");
    addMapper("com.elvalia.magiclib");
    addMapper("com.elvalia.maskeditlib");
    addMapper("com.elvalia.melsavel");
    addMapper("com.elvalia.photoeditorlib");
    addMapper("com.elvalia.popartlib");
    addMapper("com.elvalia.portraitlib");
    addMapper("com.elvalia.preferenceslib");
    addMapper("com.elvalia.rewardedandplusuilib");
    addMapper("com.elvalia.segmentationuilib");
    addMapper("com.elvalia.superapplib");
    addMapper("com.elvalia.texteditorlib");
    addMapper("net.elvalia.marketlibrary");
    addMapper("net.elvalia.stickerkeyboardlib");
  }
}
