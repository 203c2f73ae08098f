package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil loads by this name. It joins the
 * mappers of the modules; each is loaded by name, when a layout is first bound, so that a module
 * not in the build leaves the others working.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

  DataBinderMapperImpl() {
    addMapper("com.elvalia.billinguilib.DataBinderMapperImpl");
    addMapper("com.elvalia.doubleexposurelib.DataBinderMapperImpl");
    addMapper("com.elvalia.duotonelib.DataBinderMapperImpl");
    addMapper("com.elvalia.filterdatalib.DataBinderMapperImpl");
    addMapper("com.elvalia.fontslib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagedriplib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagefilterlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagefitlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagefxlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagemirrorlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imageposterlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagesharelib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagesketchlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagestickerlib.DataBinderMapperImpl");
    addMapper("com.elvalia.imagetransformlib.DataBinderMapperImpl");
    addMapper("com.elvalia.melsavel.DataBinderMapperImpl");
    addMapper("com.elvalia.popartlib.DataBinderMapperImpl");
    addMapper("com.elvalia.portraitlib.DataBinderMapperImpl");
    addMapper("com.elvalia.preferenceslib.DataBinderMapperImpl");
    addMapper("com.elvalia.rewardedandplusuilib.DataBinderMapperImpl");
    addMapper("com.elvalia.segmentationuilib.DataBinderMapperImpl");
    addMapper("com.elvalia.superapplib.DataBinderMapperImpl");
    addMapper("com.elvalia.texteditorlib.DataBinderMapperImpl");
    addMapper("net.elvalia.marketlibrary.DataBinderMapperImpl");
    addMapper("net.elvalia.stickerkeyboardlib.DataBinderMapperImpl");
  }
}
