// Lines of the router (SuperAppMainActivity.kt) that wait for a flow not in the build yet: the double
// exposure lines of the router and ToolActivityFlow (wait on SyvaVexActivity, which waits on
// croprectlib's ImageCropRectFragment). This file is left out of the build; each part moves its lines
// back to the place named above them, with the imports they need, when its flow compiles, and
// deletes them here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.doubleexposurelib.SyvaVexActivity

// SuperAppMainActivity.kt, onCreate, the branch of ToolActivityFlow's links, its first line, which
// becomes:
                is DeepLinkResult.DuotoneDeepLinkData, is DeepLinkResult.CysaTixDeepLinkData,
                is DeepLinkResult.PosterDeepLinkData, is DeepLinkResult.SyvaVexDeepLinkData -> {

// navigation/flow/ToolActivityFlow.kt, activityClassOf's `when`, before `else`:
            is DeepLinkResult.SyvaVexDeepLinkData -> SyvaVexActivity::class.java
