/*
 * Holds a single nullable Int background color for a container.
 */
package app.container

data class ContainerState(
  val backgroundColor: Int?
)
