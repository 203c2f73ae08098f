package processing

import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource

/** Where the erase job in flight is kept (DataStore eraser_processing_v1.json). */
class ProcessingRepository(val processingDataSource: EraserProcessingLocalDataSource)
