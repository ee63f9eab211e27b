package app.print.flow

import app.channel.CameraPlugin
import app.device.PeripheralUpdateHandler
import app.task.Task

// Collects every emission of the task with a PeripheralUpdateHandler bound to the camera.
private suspend fun collectPeripheralUpdates(task: Task, camera: CameraPlugin) {
    // One handler instance is shared across every emission this task produces.
    task.collect(PeripheralUpdateHandler(camera = camera))
}
