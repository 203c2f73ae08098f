package effects

import models.IntensityUiModel

// One-uniform filters the progress handlers name in this package (see IntensityUiModel).

class CurveUiModel : IntensityUiModel()

class GradientUiModel : IntensityUiModel()

class MaskUiModel : IntensityUiModel()

class TintUiModel : IntensityUiModel()
