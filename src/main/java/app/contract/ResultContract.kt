package app.contract

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {

    /**
     * Создает [Intent] по входным данным контракта.
     *
     * @param context Контекст вызывающего компонента.
     * @param input Входные данные контракта.
     * @return [Intent], содержащий входные данные.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Преобразует код результата и интент в [O] для использования вызывающим компонентом.
     *
     * @param resultCode Код результата.
     * @param intent Интент с результатом, может отсутствовать.
     * @return Результат в виде [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Возвращает уже готовый результат для входных данных, если он известен.
     * По умолчанию возвращает `null`.
     *
     * @param input Входные данные контракта
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        return null
    }

    /**
     * Тип, инкапсулирующий уже доступный результат.
     */
    class SynchronousResult<T>(val value: T)
}
