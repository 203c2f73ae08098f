// Lines of the router (SuperAppMainActivity.kt) that wait for flows not in the build yet: the
// collage flow's CollageFlowResultListener (waits on CollageActivity). This file is left out of
// the build; each part moves its lines back to the place named above them, with the imports they
// need, when its flow compiles, and deletes them here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
