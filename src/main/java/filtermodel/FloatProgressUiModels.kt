package filtermodel

import progressmodel.ProgressUiModel

// One-uniform filters the progress binders name in this package (see ProgressUiModel).

class FloatProgressUiModelTen : ProgressUiModel()

class FloatProgressUiModelEleven : ProgressUiModel()
