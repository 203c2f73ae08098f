package com.elvalia.doubleexposurelib.ui

import java.io.File

import app.data.resource.Resource

 /**
  * resultResource is nullable, so observers must handle a state with no resource.
  */
 data class SyvaVexSaveViewState(val resultResource: Resource<File>?)
